/*
 * Reads a soft CSP from a text file and solves it with a K branch and bound solver. The header
 * names the problem type, fuzzy or weighted, and the variable count. Each variable block then
 * gives a name, a domain size and one value line with a penalty per domain entry, which form the
 * variable's unary constraint. A constraint count follows, and each binary constraint is a header
 * naming two variables, followed by tuple lines. readConfiguration fills problem, max_dom_size and
 * densityCSP, which the getters then expose, so it must run first.
 */
package JCL.Soft.test;

import JCL.BinaryConstraint;
import JCL.CSPVariable;
import JCL.Soft.BC_Soft_GoodList;
import JCL.Soft.FuzzyCSP;
import JCL.Soft.KBranchNBound;
import JCL.Soft.MySoftSolutionManager;
import JCL.Soft.SoftBinaryConstraint;
import JCL.Soft.SoftCSP;
import JCL.Soft.SoftUnaryConstraint;
import JCL.Soft.WeightedCSP;
import JCL.StringDomain;
import JCL.UnaryConstraint;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class Example2 {
	SoftCSP problem;
	CSPVariable v;
	UnaryConstraint uc;
	BinaryConstraint bc;
	BufferedReader in;
	double densityCSP;
	int nr_of_constraints;
	RandomAccessFile rfile;
	int max_dom_size=0;
	String filename;

	public Example2 (String file) {
		filename = file;
	}

	public int readVal(String l) {		
		// Parses the text after the last '#' as an integer, e.g. "size #4" gives 4; a line with no
		// '#' is parsed whole, and non-numeric text throws NumberFormatException, which the
		// IOException handler does not catch.
		return Integer.valueOf(l.substring(l.lastIndexOf('#')+1));
	}

	public SoftCSP getSoftCSP () {
		return problem;
	}
	
	public double getDensity () {
		return densityCSP;
	}
	
	public int getMaxDom () {
		return max_dom_size;
	}

	public void readConfiguration(boolean verbatim) {
		String line = "", problemType;
		int num = 0, size, i, j;
		try {
			FileInputStream filein = new FileInputStream(filename);
			BufferedReader linein =	new BufferedReader(new InputStreamReader(filein));
			/* ----------------------- HEADER --------------------*/
			/* the first line specify the type of problem */
			line = linein.readLine().trim();
			// The type is whatever follows the first '#', e.g. "type # Fuzzy" gives "Fuzzy"; it is
			// lowercased below, so the case in the file does not matter.
			problemType = line.substring(line.indexOf('#')+1, line.length()).trim();
			/* the second line specify the number of variable */
			line = linein.readLine().trim();
			size = readVal(line);
			problemType = problemType.toLowerCase();
			if (problemType.equals("fuzzy"))
				problem = new FuzzyCSP("FuzzyCSP example","automatic generation", size);
			else if (problemType.equals("weighted"))
				problem = new WeightedCSP("WeightedCSP example","automatic generation", size);
			else{ 
				// problem stays null here, which main checks before solving.
				System.out.println("Problem not correctly parsed!");
				return;
			}
			/* ----------------------- VARIABLES --------------------*/
			for(i=0; i < size ; i++) {
				StringDomain colors = new StringDomain();  
				colors.setName("");
				SoftUnaryConstraint suc = new SoftUnaryConstraint();
				/* the first line specify the variable name */
				line = linein.readLine().trim();
				String variable = line.substring(line.indexOf('#')+1, line.length());
				/* the seond line specify the size of domain */
				line = linein.readLine().trim();
				int size_domain = readVal(line);
				/* check if exceeded max domain */
				if (size_domain > max_dom_size) max_dom_size = size_domain; 
				/* read the associated value */
				for(j=0; j< size_domain; j++) {
					line = linein.readLine().trim();
					// The value runs from after '#' to two characters before '$', dropping one
					// separator, so "#red $0.3" gives "red" with penalty "0.3".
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
				// Variables are stored by file order, but constraints below find them by name, so
				// header names must match these exactly.
				problem.setVariable(i,v);
			}

			/* ----------------------- BODY CONSTRAINTS --------------------*/
			line = linein.readLine().trim();
			num = readVal(line);
			// This reads the first constraint header; afterwards each tuple loop stops on the next
			// header and leaves it in line for the next iteration.
			line = linein.readLine().trim();
			for(i=0;i<num;i++) {
				BC_Soft_GoodList sbc = new BC_Soft_GoodList();
				String con = line.substring(line.indexOf('#')+1);
				// The header text after '#' splits at its first space, e.g. "c #A B" gives "A" and
				// "B".
				String con1 = con.substring(0, con.indexOf(' '));
				String con2 = con.substring(con.indexOf(' ')+1);
				// tuples run until a blank line or the next constraint header
				while( (line=linein.readLine())!=null && !(line=line.trim()).equals("") && line.charAt(0)!='c') {
					// Tuple "t #1 #2 $0.5" gives val1 "1" (between the first '#' and two before
					// the last), val2 "2" and penalty "0.5".
					String val1 = line.substring(line.indexOf('#')+1,line.lastIndexOf('#')-1);
					String val2 = line.substring(line.lastIndexOf('#')+1, line.indexOf('$')-1);
					String penalty = line.substring(line.indexOf('$')+1, line.length());
					float w;
					// "infinite", unparsable text and negative numbers all give positive infinity,
					// e.g. "-3" becomes infinite.
					if (penalty.trim().equals("infinite")) w=Float.POSITIVE_INFINITY;
					else {
						try { w = Float.parseFloat(penalty); } 
						catch (NumberFormatException e) {w=Float.POSITIVE_INFINITY; }
						// negative penalties are treated as infinite
						if (w < 0) w=Float.POSITIVE_INFINITY;
					}
					sbc.addTuple(val1, val2, new Float(w));
					if (verbatim)
						System.out.println("Adding tuple ("+val1+","+val2+") penalty = "+w);
				} 
				CSPVariable v1 = problem.getVariable(con1);
				CSPVariable v2 = problem.getVariable(con2);
				problem.setConstraint(v1,v2,(SoftBinaryConstraint)sbc);
			}

			filein.close();
		}
		catch (IOException ioe) {
			/* Output error message */
			System.out.println("File not found or I/O error. \n");
			System.out.println("The first paramet must be an existing filename in current filesystem. \n");
			return;
		}

		// Density places the constraint count between a tree (n-1 edges) and a complete graph
		// (n(n-1)/2): n=4 with 4 constraints gives (4-3)/(6-3) = 0.333; with n=2 the denominator
		// is 0, so the double result is infinite or NaN.
		double nr_conn_max = (problem.getSize()*(problem.getSize()-1))/2;
		double nr_conn_min = (problem.getSize()-1);
		densityCSP = (num-nr_conn_min)/(nr_conn_max - nr_conn_min);


	}

	public static void main(String[] args) throws IOException {
		// With no file argument it prints usage and exits with status 0.
		if (args.length == 0 || args[0] == null) {
			System.out.println("Usage: java Example configurationfile.txt");
			System.exit(0);
		}
		Example2 myExample = new Example2(args[0]);
		myExample.readConfiguration(false);
		SoftCSP pb = myExample.getSoftCSP();
		// No problem was read: the reason is printed already.
		if (pb == null) System.exit(1);
		System.out.println(pb.toString());
		KBranchNBound mySolver = new KBranchNBound();
		mySolver.setNumberOfSolutionsToFind(7);
		mySolver.setSolutionManager(new MySoftSolutionManager()); 
		mySolver.setProblem(pb);
		// This second call overrides the 7 set before, so the solver runs with -1.
		mySolver.setNumberOfSolutionsToFind(-1);
		// run executes the search on the main thread, and results reach the solution manager.
		mySolver.run();
	}
}
