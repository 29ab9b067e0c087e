package JCL;

import java.util.Vector;

/**
 * A BC_ID_GoodList object contains all pairs of values for two variables
 * that are explicitly allowed.
 */
public class BC_ID_GoodList extends BC_ExplicitConstraint {

  // The good value of the first variable is located on
  // the n-th position in this array.
  private Vector first_var;

  // The good value of the second variable is located on the
  // n-th position in this array.
  private Vector second_var;

  private String type= "BC_ID_GoodList";

/**
 * Basic constructor. Creates an empty Good List.
 */
  public BC_ID_GoodList()
  {
    // Parallel vectors: position n in both forms the n-th allowed pair.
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
   * Add a pair to the good values. This is a value of the first variable and
   * a value of the second variable that participate in the same solution of the CSP.
   * Therefore, this combbination of values is allowed.
   *
   * NOTE: Integers are assumed!
   */
  public void addTuple(Object s1, Object s2)
  {
    // The casts reject non-Integer values here, so the later Integer casts in satisfies are valid.
    first_var.addElement((Integer) s1);
    second_var.addElement((Integer) s2);
  }

  /**
   * @return the number of tuples forming the list of allowed combinations of values.
   */
  public int getNumberTuples()
  {
    return first_var.size();
  }

  /**
   * @return the i-th pair of values from the list of allowed combinations of values.
   *
   * @todo add a guard condition
   */
  public Tuple getTuple(int i)
  {
    // An index outside 0..size-1 throws from Vector.elementAt.
    Object [] elements= new Object[2];
    elements[0]= first_var.elementAt(i);
    elements[1]= second_var.elementAt(i);
    return new Tuple(elements, 2);
  }

  /**
   * Returns true if the two variables with their given numbers and values
   * have compatible values for this binary constraint (this specific instance
   * of the constraint).
   */
  public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
  {
// get value of var1
    IntegerDomainLabel sdl1= (IntegerDomainLabel)l1;
    IntegerDomainLabel sdl2= (IntegerDomainLabel)l2;

    Integer i1= (Integer)sdl1.getElement(index1);
    Integer i2= (Integer)sdl2.getElement(index2);

// Check whether i1 and i2 belong to the same pair of values from the
// first and the second array. If so, then return true. Otherwise,
// return false. Only pairs of domain values for which there exists
// a global solution of the CSP are listed in this object.
    Integer num1;
    Integer num2;
    // Linear scan; compareTo gives numeric equality, and a null label element throws.
    for( int i= 0; i < first_var.size(); i++)
    {
      num1= (Integer)first_var.elementAt(i); // element in first array
      num2= (Integer)second_var.elementAt(i); // element in second array
// both values match
      if( (num1.compareTo(i1) == 0) && (num2.compareTo(i2) == 0))
      {
        return true;
      }
    }
// two values not found so constraint violated - not in list of good combinations
    return false;
  }   // end of satisfies

  /**
   * Make a check whether one value of the first variable and second value of the second
   * variable participate in a solution of the CSP.
   *
   * NOTE: Integers are assumed!
   */
  public boolean satisfies( Object v1, Object v2)
  {
// step through list and see if in it
    Integer i1= (Integer) v1;
    Integer i2= (Integer) v2;

    Integer num1;
    Integer num2;
    // The casts throw ClassCastException if either argument is not an Integer.
    for( int i= 0; i < first_var.size(); i++)
    {
      num1= (Integer)first_var.elementAt(i); // element in first array
      num2= (Integer)second_var.elementAt(i); // element in second array
// both values match
      if( (num1.compareTo(i1) == 0) && (num2.compareTo(i2) == 0))
      {
        return true;
      }
    }
// two values not found so constraint violated - not in list of good combinations
    return false;
  }

  /**
   * @return a string representation of the BC_ID_GoodList object for information purposes.
   */
  public String toString()
  {
    int size= first_var.size();
    String s= "" +getType()+"= ";
    for( int i= 0; i < size; i++)
    {
      s= s + "(" + first_var.elementAt(i) +","+ second_var.elementAt(i)+")"+",";
    }
    // Drops the trailing comma; with no tuples it instead removes the space after "=".
    s= s.substring(0, s.length()- 1);
    return s;
  }

}
