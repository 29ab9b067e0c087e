package JCL;

import java.util.Vector;

/**
 * List of tuples explicitly representing pairs of values of the domains of var 1
 * and var 2 that are good.  Values are compared by their string representations.
 */

public class BC_GoodList extends BC_ExplicitConstraint
{
  /**
   * Value in the first array to be compared to values in second
   */
  private Vector first_var;
  /**
   * Second array of values to be compared against values in first
   */
  private Vector second_var;
/**
 * Used in error description messages
 */
  private String type= "BC_GoodList";

// Public Methods

  /**
   * Constructor for empty constraint.
   */
  public BC_GoodList()
  {
    // The two vectors are parallel: index n of each together forms the n-th good pair.
    first_var= new Vector();
    second_var= new Vector();
  }

  /**
   * Returns type of constraint to assist in automatic information
   * accumulation during simulation runs.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Adds a pair of good values: s1 for var 1 and s2 for var 2.
   */
  public void addTuple(Object s1, Object s2)
  {
    // Both vectors grow together so their sizes always match and indices stay aligned.
    first_var.addElement(s1);
    second_var.addElement(s2);
  }

  /**
   * Returns the number of tuples contained in the explicit constraint.
   */
  public int getNumberTuples()
  {
    return first_var.size();
  }

  /**
   * Returns a Tuple from the constraint.
   */
  public Tuple getTuple(int i)
  {
    // Builds a fresh two-element Tuple from the aligned entries; an out-of-range i throws from
    // Vector.
    Object [] elements= new Object[2];
    elements[0]= first_var.elementAt(i);
    elements[1]= second_var.elementAt(i);
    return new Tuple(elements, 2);
  }

  /**
   * Returns whether these two variables, with the given positions
   * have compatible values for the binary constraint they denote.
   */
  public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
  {
// get value of var1
    Object i1= l1.getElement(index1);
// get value of var2
    Object i2= l2.getElement(index2);

// step through list and see if in it
    Object num1;
    Object num2;
    // Linear scan over all pairs; matching is by toString, so Integer 3 and String "3" count as
    // equal.
    for( int i= 0; i < first_var.size(); i++)
    {
      num1= first_var.elementAt(i); // element in first array
      num2= second_var.elementAt(i); // element in second array
// both values match
      if( (num1.toString().equals( i1.toString()))  &&  (num2.toString().equals(i2.toString())) )
      {
        return true;
      }
    }
// two values not found so constraint violated - not in list of good combinations
    return false;
  }

  /**
   * Forward checking general satisfaction test.  Returns true if the pair
   * of values is in the list of good combinations.
   */
  public boolean satisfies(Object v1, Object v2)
  {
// step through list and see if in it
    Object num1;
    // Same string-based match as the label version; a null argument or stored value throws on
    // toString.
    Object num2;
    for( int i= 0; i < first_var.size(); i++)
    {
      num1= first_var.elementAt(i); // element in first array
      num2= second_var.elementAt(i); // element in second array
// both values match
      if( (num1.toString().equals( v1.toString()))  &&  (num2.toString().equals(v2.toString())) )
      {
        return true;
      }
    }
// two values not found so constraint violated - not in list of good combinations
    return false;
  }

  /**
   * Returns a string of the BC_GoodList for information purposes.
   */
  public String toString()
  {
    int size= first_var.size();
    String s= getType()+"= ";
    for( int i= 0; i < size; i++)
    {
      s= s + "(" + first_var.elementAt(i) +","+ second_var.elementAt(i)+")"+",";
    }
    // Drops the trailing comma; with no tuples it instead removes the space after "=".
    s= s.substring(0, s.length()- 1);
    return s;
  }

}
