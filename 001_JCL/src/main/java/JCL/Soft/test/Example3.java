/*
 * Reads a fuzzy soft CSP from a text file and solves it with branch and bound. The file layout
 * matches a header of variable count, then per variable a name, a domain size and value lines with
 * penalties, then a constraint count and binary constraints with tuple lines, but there is no
 * problem-type line and the problem is always fuzzy. Parsing echoes each counted line and each
 * added tuple to standard output. readConfiguration must run before the getters, since it sets
 * problem, max_dom_size and densityCSP.
 */
package JCL.Soft.test;

import JCL.BinaryConstraint;
import JCL.CSPVariable;
import JCL.Soft.BC_Soft_GoodList;
import JCL.Soft.BranchNBound;
import JCL.Soft.FuzzyCSP;
import JCL.Soft.MySoftSolutionManager;
import JCL.Soft.SoftBinaryConstraint;
import JCL.Soft.SoftCSP;
import JCL.Soft.SoftUnaryConstraint;
import JCL.StringDomain;
import JCL.UnaryConstraint;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class Example3 {

	FuzzyCSP problem;
	CSPVariable v;
	UnaryConstraint uc;
	BinaryConstraint bc;
	BufferedReader in;
	double densityCSP;
	int nr_of_constraints;
	RandomAccessFile rfile;
	int max_dom_size=0;
	String filename;

	public Example3 (String file) {
		filename = file; 
	}

	/**
	 * Parses the text after the last '$' as an integer, e.g. "t #1 #2 $7" gives 7.
	 */
	public int readPenalty(String l) {
		return Integer.valueOf(l.substring(l.lastIndexOf('$')+1));
	}

	public int readVal(String l) {
		// Echoes the raw line before parsing the number after its last '#'.
		System.out.println(l);
		return Integer.valueOf(l.substring(l.lastIndexOf('#')+1));
	}

	public SoftCSP getSoftCSP () {
		// Dereferences problem, so it must be non-null; main checks that before calling.
		System.out.println("The problem size: "+problem.getSize());
		return problem;
	}

	public double getDensity () {
		return densityCSP;

	}

	
	public int getMaxDom () {
		return max_dom_size;
	}

	public void readConfiguration( ) {
		String line = "";
		int num=0;
		try {
			FileInputStream filein = new FileInputStream(filename);
			BufferedReader linein =	new BufferedReader(new InputStreamReader(filein));
			line = linein.readLine().trim();
		    System.out.println(" LINEA LETTA : "+line);
			// The first line holds only the variable count, e.g. "vars #3" gives 3.
			int size = readVal(line);
		    problem = new FuzzyCSP("Soft CSP","Test", size);
			for(int i=0; i < size ; i++) {
				StringDomain colors = new StringDomain();  
				colors.setName("");
				SoftUnaryConstraint suc = new SoftUnaryConstraint();
				line = linein.readLine().trim();
				String variable = line.substring(line.indexOf('#')+1, line.length());
				line = linein.readLine().trim();
				int size_domain = readVal(line);
				if (size_domain > max_dom_size) max_dom_size = size_domain; 
				for(int j=0; j< size_domain; j++) {
					line = linein.readLine().trim();
					String color = line.substring(line.indexOf('#')+1, line.indexOf('$')-1);
					colors.addElement(color);
					String penalty = line.substring(line.indexOf('$')+1, line.length());
					Float ww = null;
					try { ww = new Float(penalty); }
					catch (NumberFormatException e) {ww = new Float (4.0e7f); }
					suc.addTuple(color, ww);
				}
				CSPVariable v=new CSPVariable(colors,variable);
				v.setConstraint(suc);
				problem.setVariable(i,v);
			}            
			line = linein.readLine().trim();
			num = readVal(line);
			line = linein.readLine().trim();
			for(int i=0;i<num;i++) {
				Float w = null;
				BC_Soft_GoodList sbc = new BC_Soft_GoodList();
				String con = line.substring(line.indexOf('#')+1);
			    String con1 = con.substring(0, con.indexOf(' '));
				String con2 = con.substring(con.indexOf(' ')+1);
				// tuples run until a blank line or the next constraint header
				while( (line=linein.readLine())!=null && !(line=line.trim()).equals("") && line.charAt(0)!='c') {
					String val1 = line.substring(line.indexOf('#')+1,line.lastIndexOf('#')-1);
					String val2 = line.substring(line.lastIndexOf('#')+1, line.indexOf('$')-1);
					String penalty = line.substring(line.indexOf('$')+1, line.length());
					try { w = new Float(penalty); }
					catch (NumberFormatException e) {w = new Float (1.0e7f); }
					sbc.addTuple(val1, val2, w);
					System.out.println("Adding tuple ("+val1+","+val2+") weigth = "+w);
				} 
				CSPVariable v1 = problem.getVariable(con1);
				CSPVariable v2 = problem.getVariable(con2);
				problem.setConstraint(v1,v2,(SoftBinaryConstraint)sbc);
			}  
			filein.close();
		}
		catch (IOException ioe) {
			/* Output error message */
		System.out.println("ERRORE FILE NON ESISTE");	
		System.err.println(ioe);
		// The handler returns before density is computed, so densityCSP stays 0, and problem stays
		// null if the error came before its creation.
		return;
		}
	
		// Same density formula: with 3 variables and 3 constraints, max is 3 and min is 2, giving
		// (3-2)/(3-2) = 1.
		double nr_conn_max = (problem.getSize()*(problem.getSize()-1))/2;
		double nr_conn_min = (problem.getSize()-1);
		densityCSP = (num-nr_conn_min)/(nr_conn_max - nr_conn_min);
	
		
	}

	public static void main(String[] args) throws IOException {
		Example3 myExample = new Example3(args[0]);
		myExample.readConfiguration();
		System.out.println("ciao");
		// No problem was read: the reason is printed already.
		if (myExample.problem == null) System.exit(1);
		SoftCSP pb = myExample.getSoftCSP();
		System.out.println(pb.toString());
		BranchNBound mySolver = new BranchNBound();
		mySolver.setSolutionManager(new MySoftSolutionManager()); 
		mySolver.setProblem(pb);
		// The -1 is passed to the solver before run, which searches on the main thread.
		mySolver.setNumberOfSolutionsToFind(-1);
		mySolver.run();
	}

}
