/*
 * Models a constraint satisfaction problem as an array of variables, a hashtable from variable
 * name to array index, and a size by size matrix whose cell [i][j] holds the binary constraints
 * directed from variable i to variable j. Slots are either preallocated by setSize and then filled
 * with setVariable, or appended one at a time by addVariable, which grows both the array and the
 * matrix. Lookups by variable match names with a linear scan over the array, while
 * getVariable(String) uses the hashtable. buildNetwork converts the problem into the Network form
 * with string value names, and makeConsistent narrows every label by its unary constraints.
 */
package JCL;

import JCL.OLD.Constraint;
import JCL.OLD.Domain;
import JCL.OLD.Network;
import JCL.OLD.Variable;

import java.util.Hashtable;
import java.util.Vector;

public class CSP  {
    /**
     * Capacity used only by the no-argument constructor for the variable array and the constraint
     * matrix.
     */
    protected int CONST = 10;
    protected int size = 0;
    protected int num_var = 0;
    protected CSPVariable[] v;
	protected String name, author;
	protected Hashtable hash = new Hashtable();
	/**
	 * Indexed [first][second]; the lists for (i,j) and (j,i) are separate, so a constraint added
	 * one way is not seen from the other way.
	 */
	protected Vector[][] bc; //binary constraints

    // Empty CSP
	public CSP() {
		this.size = 0;
		this.v = new CSPVariable[CONST];
		this.bc = new Vector[CONST][CONST];
		this.name = "TEST";
		this.author = "JCL";
	}

    // CSP with empty variables set
	public CSP(int size) {
	    // setSize already builds the hashtable, the array and a matrix of empty vectors; the
	    // following lines build the array and the vectors again for the same size.
	    this.setSize(size);
		this.v = new CSPVariable[size];
		for (int i = 0; i < size; i++)
			for (int j = 0; j < size; j++)
				bc[i][j] = new Vector();
		this.name = "TEST";
		this.author = "JCL";
	}

    // New CSP, new name, new author
	public CSP(String name, String author, int size) {
	    this.setSize(size);
	    this.setName(name);
	    this.setAuthor(author);
   	}

    //sets the name of CSP
	public void setName(String name) {
		this.name = new String(name);
	}
	//gets the name
	public String getName() {
		return new String(this.name);
	}
	//sets the name of CSP's author
	public void setAuthor(String author) {
		this.author = new String(author);
	}
	//returns the name of the author
	public String getAuthor() {
		return new String(this.author);
	}

	//returns the size of CSP
	public int getSize() {
		return this.size;
	}

	//sets the number of CSP's variables
	public void setSize(int size) {
		// Replaces the hashtable, array and matrix outright, so any variables and constraints set
		// before are dropped; call this before setVariable.
		this.size = size;
		hash = new Hashtable(size);
		this.v = new CSPVariable[size];
		this.bc = new Vector[size][size];
		for (int i = 0; i < size; i++)
			for (int j = 0; j < size; j++)
				this.bc[i][j] = new Vector();
	}

    /**
     * Collects, as Integer objects, the indexes of all variables that share at least one binary
     * constraint with var in either direction; var's own index is included only if it has a
     * constraint with itself. Throws through getNumberOfConstraints if var's name is not in the
     * problem.
     */
    public Vector neighbouring(CSPVariable var){
	    Vector neigh = new Vector();

	    for(int i = 0 ; i < this.getSize() ; i++){
	        CSPVariable v = this.getVariable(i);
	        if((this.getNumberOfConstraints(var,v)>0) || (this.getNumberOfConstraints(v,var)>0)){
	            neigh.add(new Integer(i));
	        }
	    }
	    return neigh;
	}

	//adds a variable
	public void setVariable(int i, CSPVariable var) {
		// Only the upper bound is checked, so the slot must come from an earlier setSize. A name
		// already in the hashtable throws and leaves the slot unchanged.
		if (i > size - 1)
			throw new RuntimeException("Variable number out of range");
		String name = var.getName();
		if (hash.get(name) == null) {
			hash.put(name, new Integer(i));
			this.v[i] = var;
		} else
			throw new RuntimeException("Variable name already used.");
	}

	//write the CSP to a string format
	public String toString() {
	    // Example: a variable X with label 1, 2 and no constraints gives the header lines, then
	    // "\tX : 1, 2\n", then the empty unary and binary sections. A variable with an empty label
	    // prints only its name and a newline.
	    int j;
	    String s = new String("");
	    s += "CSP\n";
	    if ( (this.name != null) && !(this.name.equals("")) )
	        s += "\tName : "+name+"\n";
	    if ( (this.author != null) && !(this.author.equals("")) )
	        s += "\tAuthor : "+author+"\n";
	    // Variables
		s += "Variables\n";
	    for (int index = 0; index < this.getSize(); index++) {
		    String name = this.getVariable(index).getName();
		    CSPLabel cspl = this.getVariable(index).getLabel();
		    cspl.getName();
		    int vcount = cspl.getSize();
		    s += "\t"+name + " : ";
		    if (cspl.getSize()==0)
		        s += "\n";
		    // A comma follows every value but the last, which ends the line instead.
		    for (j = 0; j < cspl.getSize(); j++) {
		        s += cspl.getElement(j);
		        if (j!=vcount-1)
		            s +=", ";
		        else
		            s += "\n";
		    }
		}
	    s += "\nUnary Constraints:\n";
		for (int i = 0; i < this.getSize(); i++) {
			CSPVariable v = this.getVariable(i);
			int n = v.getNumberOfConstraints();
			if (n > 0) {
				s += "\n\t"+v.getName() + " : ";
				for (j = 0; j < n; j++)
					s += "(" + v.getConstraint(j).toString() + ")";
			}
		}
	    s += "\n\nBinary Constraints:\n";
		// Every ordered pair is visited, including a variable with itself, and the "v1, v2 :"
		// heading is written only when that pair has at least one constraint.
		for (int Row = 0; Row < this.getSize(); Row++)
			for (int Col = 0; Col < this.getSize(); Col++) {
				CSPVariable v1 = getVariable(Row);
				CSPVariable v2 = getVariable(Col);
				boolean first=true;
				for (int i = 0; i < getNumberOfConstraints(v1,v2); i++) {
				    if (first) {
				        s += "\n\t"+v1.getName() +", "+v2.getName()+" : ";
				        first=false;
				    }
					s += "(" + getConstraint(v1, v2, i).toString() + ")";
				}
			}
		return s;
	}

	//adds a new variable to CSP
	public void addVariable(CSPVariable var) {
		String name = var.getName();
		if (hash.get(name) == null) {
			hash.put(name, new Integer(this.size));
			CSPVariable[] v_temp = new CSPVariable[size + 1];
			Vector[][] bc_temp = new Vector[size + 1][size + 1];
			for (int j = 0; j < this.size; j++) {
				bc_temp[size][j] = new Vector();
				bc_temp[j][size] = new Vector();
			}
			bc_temp[size][size] = new Vector();
			for (int i = 0; i < this.size; i++)
				for (int j = 0; j < this.size; j++) {
					bc_temp[i][j] = this.bc[i][j];
				}
			for (int i = 0; i < this.size; i++)
				v_temp[i] = this.v[i];
			v_temp[size] = var;
			this.v = v_temp;
			this.bc = bc_temp;

			this.size++;
			// num_var is set only here.
			this.num_var = this.size;
		} else
			throw new RuntimeException("Variable name already used.");
	}

	/**
	 * Returns null for an unknown name, whereas getVariable(int) throws for an index at or beyond
	 * size.
	 */
	public CSPVariable getVariable(String varname) {
	    Integer index = (Integer)hash.get(varname);
	    if (index!=null) {
	        int i=index.intValue();
		    return getVariable(i);
	    } else
			return null;
	}

	/**
	 * Returns -1 when the variable's name is not registered; the match is by name, not by object.
	 */
	public int getVariableIndex(CSPVariable var) {
	    String varname=var.getName();
	    Integer index = (Integer)hash.get(varname);
	    if (index!=null) {
	        return index.intValue();
	    } else
			return -1;
	}

	//gets the variable with the specified index
	public CSPVariable getVariable(int i) {
		if (i >= this.size)
			throw new RuntimeException("Index " + i + " >= " + this.size);
		return this.v[i];
	}

	//adds a binary constraint to CSP
	public void setConstraint(int i, int j, BinaryConstraint c) {
		// Appends without checking for duplicates, so the same constraint can be counted twice.
		this.bc[i][j].add(c);
	}

	public void setConstraint(CSPVariable first, CSPVariable second, BinaryConstraint c) {
	    int index1=0;
	    int index2=0;
	    boolean found1=false,found2=false;

	    // The scan stops once both names are found; when first and second have the same name, both
	    // indexes come from the same slot.
	    for (int i=0;(!(found1 && found2)) && i<this.getSize();i++) {
	        if (getVariable(i).getName().equals(first.getName())) {
	            index1=i;
	            found1=true;
	        }

	        if (getVariable(i).getName().equals(second.getName())) {
	            index2=i;
	            found2=true;
	        }
	    }

	    if (found1 && found2)
			this.setConstraint(index1,index2,c);
	    else
			throw new RuntimeException("One of the variables of the constraint doesn't exist.");
	}

	//returns the number of binary constraints
	public int getNumberOfConstraints(int i, int j) {
		// Counts only constraints directed from i to j.
		return this.bc[i][j].size();
	}

	public int getNumberOfConstraints(CSPVariable first, CSPVariable second) {
	    int index1=0;
	    int index2=0;
	    boolean found1=false,found2=false;

	    for (int i=0;(!(found1 && found2)) && i<this.getSize();i++) {
	        if (getVariable(i).getName().equals(first.getName())) {
	            index1=i;
	            found1=true;
	        }

	        if (getVariable(i).getName().equals(second.getName())) {
	            index2=i;
	            found2=true;
	        }
	    }

	    if (found1 && found2)
			return bc[index1][index2].size();
	    else
			throw new RuntimeException("One of the variables of the constraint doesn't exist.");
	}

	//returns the constraint with the specified index
	public BinaryConstraint getConstraint(int i, int j, int k) {
		// Returns null instead of throwing when k is past the end of the list for that pair.
		if (getNumberOfConstraints(i,j)>k)
			return (BinaryConstraint)this.bc[i][j].elementAt(k);
		else
			return null;
	}

	public BinaryConstraint getConstraint(CSPVariable first, CSPVariable second, int k) {
	    int index1=0;
	    int index2=0;
	    boolean found1=false,found2=false;

	    // A k beyond the count returns null; the count call itself throws for an unknown name.
	    if (getNumberOfConstraints(first,second)>k) {
		    for (int i=0;(!(found1 && found2)) && i<this.getSize();i++) {
		        if (getVariable(i).getName().equals(first.getName())) {
		            index1=i;
		            found1=true;
		        }
		        if (getVariable(i).getName().equals(second.getName())) {
		            index2=i;
		            found2=true;
		        }
		    }
		    if (found1 && found2)
				return (BinaryConstraint)this.bc[index1][index2].elementAt(k);
		    else
				throw new RuntimeException("One of the variables of the constraint doesn't exist.");
		} else
		    return null;
	}

	//builds a simpler structure which makes it easy to solve the CSP
	public Network buildNetwork() {
	    // Needs every variable to have a label, since value names are read from the current labels
	    // rather than the domains. Only String and Integer elements are accepted; any other
	    // element type, Long included, throws.
	    Network n;
	    int problemSize = this.getSize();
		n = new Network(this.getName(), this.getAuthor(), this.getSize());
		Hashtable real_variables = new Hashtable(problemSize);
		String vname, dname, valname1, valname2;
		int i, j; //primary variable and secondary variable
		CSPLabel cspl;
		for (i = 0; i < problemSize; i++) {
			vname = this.getVariable(i).getName();
			cspl = this.getVariable(i).getLabel();
			dname = cspl.getName();
			// The Domain is built from the label, so values already removed by makeConsistent do
			// not appear in the network.
			Domain d = new Domain(dname, cspl.getSize());
			for (j = 0; j < cspl.getSize(); j++) {
				Object element = cspl.getElement(j);
				if (element instanceof String)
					d.SetValueName(j, (String)element);
				else if (element instanceof Integer)
					d.SetValueName(j, ((Integer)element).toString());
				else
				    throw new RuntimeException("Unknow type");
			}
			Variable v = new Variable(vname, d);
			real_variables.put(vname, v);
			n.SetVariable(i, v);
		}

		// Build constraints
		int implicit = 0;
		int explicit = 0;
		for (i = 0; i < this.getSize(); i++) {
			String vname1 = this.getVariable(i).getName();
			boolean accept_var=false;
			for (j = 0; j < this.getSize(); j++) {
				String vname2 = this.getVariable(j).getName();
				// accept_var skips columns until j reaches the variable named like i, so each
				// unordered pair is visited once with j at or after i: for three variables the
				// pairs are (0,0), (0,1), (0,2), (1,1), (1,2), (2,2). Both directions are built
				// from that single visit.
				if (!accept_var) {
					if (vname1.equals(vname2))
					    accept_var=true;
					else
					    continue;
				}
				Variable v1 = (Variable)real_variables.get(vname1);
				Variable v2 = (Variable)real_variables.get(vname2);
				Constraint c1 = new Constraint(v1, v2);
				Constraint c2 = new Constraint(v2, v1);
				boolean Implicit = true;
				int count = 0;
				valname1 = "";
				valname2 = "";
				for (int valueIdx1 = 0; valueIdx1 < this.getVariable(i).getSize(); valueIdx1++) {
					Object element = this.getVariable(i).getElement(valueIdx1);
					if (element instanceof String)
						valname1 = (String)element;
					else if (element instanceof Integer)
						valname1 = ((Integer)element).toString();
					else
					    throw new RuntimeException("Unknow type");

					for (int valueIdx2 = 0; valueIdx2 < this.getVariable(j).getSize(); valueIdx2++) {
						element = this.getVariable(j).getElement(valueIdx2);
						if (element instanceof String)
							valname2 = (String)element;
						else if (element instanceof Integer)
							valname2 = ((Integer)element).toString();
						else
						    throw new RuntimeException("Unknow type");

						// On the diagonal only equal value positions are paired, giving an
						// identity relation of the variable with itself.
						if (i==j) {
						    if (valueIdx1==valueIdx2)
								c1.SetConstraint(valname1, valname2);
						} else if (Network.CheckConstraint(this, i, j, valueIdx1, valueIdx2)) {
							c1.SetConstraint(valname1, valname2);
							c2.SetConstraint(valname2, valname1);
							Implicit = false;
							count++;
						}
					}
				}
				// A diagonal constraint is added once and marked implicit; an off-diagonal pair
				// with no accepted value pair gets both directions marked implicit, otherwise both
				// are added as explicit.
				if (i==j) {
				    c1.SetImplicitConstraint();
				    n.SetConstraint(c1);
					implicit++;
				} else if (!Implicit) {
					n.SetConstraint(c1);
					n.SetConstraint(c2);
					explicit++;
					explicit++;
				} else {
					c1.SetImplicitConstraint();
					c2.SetImplicitConstraint();
					n.SetConstraint(c1);
					n.SetConstraint(c2);
					implicit++;
					implicit++;
				}
			}
		}
        return n;
	}

	/**
	 * Needs every slot to hold a variable with a domain; each label is rebuilt from its domain
	 * before filtering, so earlier removals are undone.
	 */
	public void makeConsistent() {
	    for (int i=0;i<size;i++)
			v[i].makeConsistent();
	}

	/**
	 * True as soon as one variable has a unary constraint; binary constraints are not considered.
	 */
	public boolean needToMakeConsistent() {
	    boolean constraint = false;
	    for (int i=0;(!constraint) && i<size;i++)
			if (v[i].getNumberOfConstraints()>0)
			    constraint=true;
	    return constraint;
	}

	/**
	 * Leaves the labels null, so size and element calls on the variables fail until setDomain or
	 * makeConsistent builds a new label.
	 */
	public void clearAllLabels() {
	    for (int i=0;i<size;i++)
			v[i].clearLabel();
	}
	
	public CSPLabel getLabel(int i) {
	    return v[i].getLabel();
	}

	/**
	 * Matches by name with a linear scan and throws when no variable has that name.
	 */
	public CSPLabel getLabel(CSPVariable var) {
	    int i1=0;
	    boolean f=false;

	    for (int i=0;(!f) && i<this.getSize();i++) {
	        if (getVariable(i).getName().equals(var.getName())) {
	            i1=i;
	            f=true;
	        }
	    }

	    if (f)
			return v[i1].getLabel();
	    else
			throw new RuntimeException("The variable doesn't exist in the CSP.");
	}
	
	/**
	 * Reads from the variable's current label, not its domain, so indexes shift after values are
	 * removed.
	 */
	public Object getElement(int var, int i) {
	    return v[var].getElement(i);
	}

	/**
	 * Uses the same name scan as getLabel, throwing for an unknown variable before the index is
	 * used.
	 */
	public Object getElement(CSPVariable var, int i) {
	    int i1=0;
	    boolean f=false;

	    for (int index=0;(!f) && index<this.getSize();index++) {
	        if (getVariable(index).getName().equals(var.getName())) {
	            i1=index;
	            f=true;
	        }
	    }

	    if (f)
			return v[i1].getElement(i);
	    else
			throw new RuntimeException("The variable doesn't exist in the CSP.");
	}
}
