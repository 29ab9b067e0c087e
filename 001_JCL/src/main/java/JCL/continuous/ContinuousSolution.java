/*
 * Solution that holds one DoubleDomainLabel per variable in a list, instead of the integer values
 * of the base Solution, which gets a size of 0 and an empty int array. toString lists each value
 * with its index, and getValueAti returns it as a label. The int getter getValue throws.
 */
package JCL.continuous;

import JCL.Solution;
import JCL.SolutionAttributes;

import java.util.ArrayList;

public class ContinuousSolution extends Solution
{

      ArrayList values ;
      SolutionAttributes attributes;

    public ContinuousSolution(int size, ArrayList values,SolutionAttributes attributes) {
        super(0, new int[0], attributes);
       // size must equal the number of values, or IllegalArgumentException is thrown.
       if(size != values.size())
           throw new IllegalArgumentException("the solution is inconsistent");
        this.values = new ArrayList();
        // The list is kept by reference, so later changes to the caller's list show in this
        // solution.
        this.values = values ;
        this.attributes = attributes;
    }


    public void display() {

        super.display();
    }

    public String toString() {
       String s="";
        s+="Solution :\n";
        // Example: two values give the lines "Variable [0] :" and "Variable [1] :", each followed
        // by that value's toString.
        for(int i=0;i< values.size() ; i++)
                s+="Variable ["+i+"] :"+values.get(i).toString()+"\n";

        return s;
    }

    public SolutionAttributes getAttributes() {
        return super.getAttributes();

    }


    public String getName() {
        return super.getName();
    }

    public String getAuthor() {
        return super.getAuthor();
    }

    public String getAlgorithm() {
        return super.getAlgorithm();
    }

    public int getValue(int i)
    {
        // Values here are labels, not ints, so callers must use getValueAti.
        throw new RuntimeException("can't use this method");
    }



    public DoubleDomainLabel getValueAti(int i)
    {
         // The cast throws ClassCastException if the list holds another type, and an i outside 0
         // to size-1 throws IndexOutOfBoundsException.
         return (DoubleDomainLabel)values.get(i);
    }
}
