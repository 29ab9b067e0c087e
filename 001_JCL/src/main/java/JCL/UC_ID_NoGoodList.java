/*
 * Unary constraint that rejects an integer equal to any entry in a list of forbidden values.
 * Entries may be Integers or numeric Strings. Both satisfies overloads walk the list and stop at
 * the first match, so an empty list accepts every value.
 */
package JCL;

import java.util.List;
import java.util.Vector;

public class UC_ID_NoGoodList extends UnaryConstraint2
{
    /**
     * The forbidden values. The constructor and setValue store the caller's Vector reference, so
     * later changes the caller makes to it are seen here.
     */
    private Vector vars;
    private String type;

    {
        type = "UC_ID_NoGoodList";
    }

    public UC_ID_NoGoodList()
    {
        vars = new Vector();
    }

    public UC_ID_NoGoodList(Vector values)
    {
        // this() first creates an empty Vector, which the passed list then replaces; a null list
        // makes satisfies throw NullPointerException.
        this();
        vars = values;
    }

    public String getType()
    {
        return type;
    }


    /**
     * No single bound exists for a list, so this returns null.
     */
    public Object getBound()
    {
        return null;
    }


    /**
     * Replaces the whole list and throws ClassCastException for anything but a Vector.
     */
    public void setValue(Object eq)
    {
        vars = (Vector) eq;
    }


    public boolean satisfies(int index, CSPLabel l)
    {
        IntegerDomainLabel idl = (IntegerDomainLabel) l;
        Integer i = (Integer) idl.getElement(index);
        // conti stays true until a match is found, which both ends the loop and becomes the
        // result. With vars [3, "7"] and value 7, "7" parses to 7, so the result is false.
        boolean conti = true;
        int value = 0;
        for (int z = 0; z < vars.size() && conti; z++) {
            Object element = vars.get(z);
            // Integer elements reach the final cast. String elements are parsed with
            // Integer.valueOf, which throws NumberFormatException on non-numeric text. Another
            // type such as Long throws ClassCastException, and a null element throws
            // NullPointerException.
            if(element.getClass().isInstance(int.class))
                value = (Integer)element;
            else if(element.getClass().isInstance(new String()))
                value = Integer.valueOf((String) element);
            else
                value = (Integer)element;
            if (i.intValue() == value)
                conti = false;
        }
        return conti;
    }

    /**
     * Like satisfies(int, CSPLabel): true only when o matches none of the listed values, so an
     * empty list passes everything.
     */
    public boolean satisfies(Object o)
    {
        Integer i = (Integer) o;
        boolean conti = false;
        int value = 0;
        // Here conti flips to true on a match, the inverse of the other overload, so the result is
        // negated.
        for (int z = 0; z < vars.size() && !conti; z++) {
            Object element = vars.get(z);
            if(element.getClass().isInstance(int.class))
                value = (Integer)element;
            else if(element.getClass().isInstance(new String()))
                value = Integer.valueOf((String) element);
            else
                value = (Integer)element;
            if (i.intValue() == value)
                conti = true;
        }
        return !conti;
    }

    /**
     * No variable name, formula or variable list is kept, so each of these accessors throws
     * UnsupportedOperationException.
     */
    @Override
    public String getVarName1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarName1(String varName1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula1(String formula1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

	@Override
	public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
	}
}
