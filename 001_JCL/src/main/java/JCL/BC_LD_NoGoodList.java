/*
 * Holds forbidden pairs of Long values in two parallel vectors and reports a pair as satisfying
 * only when it is not among them. addTuple appends to both vectors together, so position i in each
 * vector forms one tuple; getTuple, both satisfies overloads and toString rely on that alignment.
 */
package JCL;

import java.util.Vector;

public class BC_LD_NoGoodList extends BC_ExplicitConstraint{
    private Vector first_var;
    private Vector second_var;
    private String type = "BC_LD_NoGoodList";

    public BC_LD_NoGoodList(){
        first_var = new Vector();
        second_var = new Vector();

    }

    public String getType(){return type;}

    /**
     * Both casts run before either append, so a non-Long argument throws ClassCastException
     * without adding anything.
     */
    public void addTuple(Object s1, Object s2) {
        first_var.addElement((Long)s1);
        second_var.addElement((Long)s2);

    }

    public int getNumberTuples() {
        return first_var.size();
    }

    public Tuple getTuple(int i) {
        Object elements[] = new Object[2];
        elements[0] = first_var.elementAt(i);
        elements[1] = second_var.elementAt(i);
        return new Tuple(elements, 2);

    }

    /**
     * Looks up the values by index, then scans every stored pair. For list (1,2), values 1,2 give
     * false and 1,3 give true; an empty list accepts every pair.
     */
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        LongDomainLabel sdl1, sdl2;
        sdl1 = (LongDomainLabel) l1;
        sdl2 = (LongDomainLabel) l2;
        Long i1 = (Long)sdl1.getElement(index1);
        Long i2 = (Long)sdl2.getElement(index2);

        for (int i=0; i<first_var.size(); i++) {
            Long num1 = (Long)first_var.elementAt(i);
            Long num2 = (Long)second_var.elementAt(i);
            if (num1.compareTo(i1) == 0 && num2.compareTo(i2) == 0)
                return false;
        }
        return true;
    }

    public boolean satisfies(Object v1, Object v2) {
        Long i1 = (Long)v1;
        Long i2 = (Long)v2;

        for (int i=0; i<first_var.size(); i++) {
            Long num1 = (Long)first_var.elementAt(i);
            Long num2 = (Long)second_var.elementAt(i);
            if (num1.compareTo(i1) == 0 && num2.compareTo(i2) == 0)
                return false;
        }
        return true;

    }

    @Override
    public String toString() {
        int size = first_var.size();
        String s = getType()+"= ";
        for (int i=0; i<size; i++)
            s = s+"("+first_var.elementAt(i)+","+second_var.elementAt(i)+")"+",";
        // Drops the trailing comma; with no tuples it drops the space instead, leaving
        // "BC_LD_NoGoodList=".
        s = s.substring(0,s.length()-1);
        return s;
    }
}
