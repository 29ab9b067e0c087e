package JCL;

import FormulaParser.Parser;

import java.util.List;
import java.util.Vector;

/**
 * Binary constraint testing whether a value pair, optionally mapped through formulas, is or is not
 * one of the listed pairs.
 */
public class BC_ID_FunctionRelation extends BinaryConstraint2 {

    public enum Functions { ELEMENTOF, NOTELEMENTOF }
    private Functions function;

    private String varName1= "";
    private String varName2= "";
    private List list1 = new Vector();
    private List list2 = new Vector();
    private String formula1= "";
    private String formula2= "";
    
    public BC_ID_FunctionRelation()
    {
        varName1 = "";
        varName2 = "";
        formula1 = "";
        formula2 = "";
        // ELEMENTOF is the default when no function is given.
        function = Functions.ELEMENTOF;
        System.out.println("JCL BC CREATED "+ getType());
    }
    
    public BC_ID_FunctionRelation( Functions function)
    {
        this();
        this.function = function;
    }

    public BC_ID_FunctionRelation( String function )
    {
        // valueOf throws IllegalArgumentException for names other than ELEMENTOF or NOTELEMENTOF.
        this(Functions.valueOf(function));
    }
    
    public BC_ID_FunctionRelation( Functions function, String v1_name, String v2_name )
    {
        // Delegating constructors chain down to the no-argument one, so all fields start from
        // their empty defaults.
        this(function);
        this.function = function;
        this.varName1 = v1_name;
        this.varName2 = v2_name;
    }

    public BC_ID_FunctionRelation( String function, String v1_name, String v2_name )
    {
        this(Functions.valueOf(function), v1_name, v2_name);
    }
    
    public BC_ID_FunctionRelation( Functions function, String v1_name, String v1_formula, String v2_name, String v2_formula )
    {
        this(function, v1_name, v2_name);
        this.formula1 = v1_formula;
        this.formula2 = v2_formula;
    }

    public BC_ID_FunctionRelation( String function, String v1_name, String v1_formula, String v2_name, String v2_formula )
    {
        this(Functions.valueOf(function), v1_name, v1_formula, v2_name, v2_formula);
    }

    public BC_ID_FunctionRelation( Functions function, String v1_name, List v1_list, String v2_name, List v2_list )
    {
        this(function, v1_name, v2_name);
        // The given lists are stored as-is, so later changes by the caller affect this constraint.
        this.list1 = v1_list;
        this.list2 = v2_list;
    }

    public BC_ID_FunctionRelation( String function, String v1_name, List v1_list, String v2_name, List v2_list )
    {
        this(Functions.valueOf(function), v1_name, v1_list, v2_name, v2_list);
    }

    /**
     * Returns true if the two variables with their given numbers and values
     * have compatible values for this binary constraint (this specific instance
     * of the constraint).  For ELEMENTOF the pair must be in the lists, for
     * NOTELEMENTOF it must not be.
     */
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
    {
        IntegerDomainLabel idl1 = (IntegerDomainLabel) l1;
        IntegerDomainLabel idl2 = (IntegerDomainLabel) l2;
    
        Integer i1 = (Integer) idl1.getElement(index1);
        Integer i2 = (Integer) idl2.getElement(index2);
    
        // The lists are read as parallel: index i of list1 and list2 together form one pair.
        switch(this.function)
        {
            case ELEMENTOF:
         if( formula1.equals("") && formula2.equals("") )
         {     
            for (int i=0; i<list1.size(); i++)
            {
                 // Casting to int requires list entries to be Integer; other types throw
                 // ClassCastException.
                 int val = (int) list1.get(i);
                 if ( (val == i1) && ((int)list2.get(i) == i2)) return true;
            }
            return false;
         }            
         
         // Without a formula a side keeps its raw value, so only one side may be transformed.
         Double wert1 = (double) i1.intValue();
                    Double wert2 = (double) i2.intValue();
                 
         Parser p = new Parser();
         if( !formula1.equals("") )
            wert1 = p.parse( formula1.replace(varName1, i1.toString()) );
         if( !formula2.equals("") )
            wert2 = p.parse( formula2.replace(varName2, i2.toString()) );         
            
         for (int i=0; i<list1.size(); i++)
         {
              int o = (int) list1.get(i);
              // Formula results are truncated by intValue before matching, e.g. 2.9 matches list
              // entry 2.
              if ( (o == wert1.intValue()) && ((int)list2.get(i) == wert2.intValue())) return true;
         }
         return false;      
         
            case NOTELEMENTOF:

         if( formula1.equals("") && formula2.equals("") )
         {     
            for (int i=0; i<list1.size(); i++)
            {
                 int val = (int) list1.get(i);
                 if ( (val == i1) && ((int)list2.get(i) == i2)) return false;
            }
            return true;
         }            
         
         // Reuses wert1, wert2 and p declared in the ELEMENTOF branch, which is legal because a
         // switch shares one scope.
         wert1 = (double) i1.intValue();
           wert2 = (double) i2.intValue();
                 
         p = new Parser();
         if( !formula1.equals("") )
            wert1 = p.parse( formula1.replace(varName1, i1.toString()) );
         if( !formula2.equals("") )
            wert2 = p.parse( formula2.replace(varName2, i2.toString()) );         
            
         // Mirror of ELEMENTOF: any matching pair makes the constraint fail, and an empty list
         // always passes.
         for (int i=0; i<list1.size(); i++)
         {
              int o = (int) list1.get(i);
              if ( (o == wert1.intValue()) && ((int)list2.get(i) == wert2.intValue())) return false;
         }
         return true;

            default: return false;
        }
    }  // end of satisfies

    /**
     *
     * Returns true if the two variables with their given numbers and values
     * have compatible values for this binary constraint (this specific instance
     * of the constraint). For ELEMENTOF the pair must be in the lists, for
     * NOTELEMENTOF it must not be.
     *
     * NOTE: Integers are assumed!
     */
    @Override
    public boolean satisfies(Object v1, Object v2)
    {
        // The Object overload ignores formulas and compares raw Integer values against the pairs.
        switch(this.function)
        {
            case ELEMENTOF:
                for (int i=0; i<list1.size(); i++)
                {
                    int val1 = (int) list1.get(i);
                    if ( val1 == (int) v1 && (int) v2 == (int) list2.get(i)) return true;
                }
                return false;

            case NOTELEMENTOF:
                for (int i=0; i<list1.size(); i++)
                {
                    int val1 = (int) list1.get(i);
                    if ( val1 == (int) v1 && (int) v2 == (int) list2.get(i)) return false;
                }
                return true;

            default: return false;
        }
    } // end of satisfies

  /**
   * Add Tuple to this constraint.
   */
  public void addTuple(Object o1, Object o2)
  {
      list1.add(o1);
      list2.add(o2);
  }

    /**
     * @return the varName1
     */
    public String getVarName1() {
        return varName1;
    }

    /**
     * @param varName1 the varName1 to set
     */
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    /**
     * @return the varName2
     */
    public String getVarName2() {
        return varName2;
    }

    /**
     * @param varName2 the varName2 to set
     */
    public void setVarName2(String varName2) {
        this.varName2 = varName2;
    }

    /**
     * @return the formula1
     */
    public String getFormula1() {
        return formula1;
    }

    /**
     * @param formula1 the formula1 to set
     */
    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    /**
     * @return the formula2
     */
    public String getFormula2() {
        return formula2;
    }

    /**
     * @param formula2 the formula2 to set
     */
    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    /**
     * @param list1 the list1 to set
     */
    public void setVarList1(List list1) {
        this.list1 = list1;
    }

    /**
     * @param list2 the list2 to set
     */
    public void setVarList2(List list2) {
        this.list2 = list2;
    }

    /**
     * @return the list1
     */
    public List getVarList1() {
        return list1;
    }

    /**
     * @return the list2
     */
    public List getVarList2() {
        return list2;
    }

    @Override
    public String getType()
    {
        // Includes the function so ELEMENTOF and NOTELEMENTOF instances report different types.
        return this.getClass().getSimpleName() + "[" + this.function +"]";
    }

    public boolean setFunction( Functions f )
    {
        this.function = f;
        return true;
    }

    /**
     * Returns false instead of throwing for an unknown name, leaving the current function
     * unchanged.
     */
    public boolean setFunction( String functionName )
    {
        try
        {
            this.function = Functions.valueOf(functionName);
            return true;
        }
        catch( Exception ex)
        {
            return false;
        }
    }

    public String toString()
    {
        return String.format("%s[%s]",this.getClass().getSimpleName(),this.function.toString());
    }

} // end of class
