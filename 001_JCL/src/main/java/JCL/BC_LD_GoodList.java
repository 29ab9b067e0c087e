package JCL;

import java.util.Vector;

/**
 * Binary constraint over Long values given as an explicit list of allowed pairs; a pair not in the
 * list fails.
 */
public class BC_LD_GoodList extends BC_ExplicitConstraint{
    /**
     * Parallel to second_var: entry i of both vectors together forms one allowed pair, so both
     * must always grow together.
     */
    private Vector first_var;
    private Vector second_var;
    private String type = "BC_LD_GoodList";

    public BC_LD_GoodList(){
        first_var = new Vector();
        second_var = new Vector();

    }

    public String getType(){return type;}

     /**
      * Die Methode fügt den übergebenen Tupel der Liste der guten Tupel hinzu.
      * @param s1 Long Wert für den ersten Knoten
      * @param s2 Long Wert für den zweiten Knoten
      */
    public void addTuple(Object s1, Object s2) {
        // Casts make a non-Long argument fail with ClassCastException; if s1 is not a Long,
        // nothing is added to either vector, which keeps the two lists aligned.
        first_var.addElement((Long)s1);
        second_var.addElement((Long)s2);
    }

    /**
      * Die Methode gibt die Anzahl der guten Tupel zurück.
      * @return int Anzahl der guten Tupel
      */
    public int getNumberTuples() {
        // The pair count is taken from first_var alone, relying on both vectors having equal
        // length.
        return first_var.size();
    }

     /**
      * Die Methode gibt den i-ten Tupel zurück.
      * @param i int Positionsnummer des gesuchten Tupels
      * @return Tuple i-ter Tupel
      * @see Tuple
      */
    public Tuple getTuple(int i) {
        Object elements[] = new Object[2];
        elements[0] = first_var.elementAt(i);
        elements[1] = second_var.elementAt(i);
        return new Tuple(elements, 2);
    }

     /**
      * Die Methode überprüft, ob die Werte von i1 aus l1 und i2 aus l2
      * gültige Belegungen der Variablen x1 und x2 sind. Dazu wird überprüft,
      * ob der entsprechende Wert-Tupel in der Liste der guten Belegungen enthalten ist.
      * @param index1 int Elementposition des i1 in l1
      * @param index2 int Elementposition des i2 in l2
      * @param l1 CSPLabel Labels der Knoten
      * @param l2 CSPLabel Label des Knotens
      * @return boolean true falls gut, false falls schlecht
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
            // Linear scan, so each check costs one pass over the list; duplicate pairs are
            // harmless and only slow it down.
            if (num1.compareTo(i1) == 0 && num2.compareTo(i2) == 0)
                return true;
        }
        // An empty list rejects every pair.
        return false;
    }

     /**
      * Die Methode überprüft, ob die Werte v1 und v2
      * gültige Belegungen der Variablen x1 und x2 sind. Dazu wird überprüft,
      * ob der entsprechende Wert-Tupel in der Liste der guten Belegungen enthalten ist.
      * @param v1 Object Wert für den ersten Knoten
      * @param v2 Object Wert für den zweiten Knoten
      * @return boolean true falls gut, false falls schlecht
      */
    public boolean satisfies(Object v1, Object v2) {
        Long i1 = (Long)v1;
        Long i2 = (Long)v2;

        for (int i=0; i<first_var.size(); i++) {
            Long num1 = (Long)first_var.elementAt(i);
            Long num2 = (Long)second_var.elementAt(i);
            if (num1.compareTo(i1) == 0 && num2.compareTo(i2) == 0)
                return true;
        }
        return false;
    }

    public String toString() {
        int size = first_var.size();
        String s = getType()+"= ";
        for (int i=0; i<size; i++)
            s = s+"("+first_var.elementAt(i)+","+second_var.elementAt(i)+")"+",";
        // Drops the trailing comma; with no pairs it removes the space after "=" instead, giving
        // "BC_LD_GoodList=".
        s = s.substring(0,s.length()-1);
        return s;
    }
}
