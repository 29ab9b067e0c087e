/*
 * Holds a fixed-length sequence of objects that is compared, hashed and printed by its values, so
 * a tuple can serve as a domain value that vectors find by value. The arity is stored beside the
 * array and bounds every element access. Equals, hashCode, copy and toString all walk positions 0
 * to arity-1.
 */
package JCL;

public class Tuple {
    int arity;
    Object[] elements;
        
    /**
     * The array is kept by reference, not copied, so later writes to it by the caller show through
     * this tuple. If arity exceeds the array's length, access to the high positions throws.
     */
    public Tuple(Object[] elements,int arity){
        this.elements=elements;
        this.arity=arity;
    }

    public Tuple(int arity){
        this.arity=arity;
        this.elements=new Object[arity];
    }
    
    /**
     * Reads only t and ignores this tuple, so for t = (a,b,c) the result is (c,b,a).
     */
    public Tuple symmetric(Tuple t){
        int arity=t.getArity();
        Object elements2[]=new Object[arity];
        // the new tuple holds the elements of t in reverse order
        for (int i=0;i<arity;i++){
            elements2[i]=t.getElement(arity-1-i);
        }
        return new Tuple(elements2,arity);
    }

    public int getArity(){
        return this.arity;
    }
    
    /**
     * Walks this tuple's arity and stops at the first unequal pair, so i reaches arity only when
     * every position matches.
     */
    public boolean equals(Tuple t){
        int i;
         for(i=0;i<arity && this.elements[i].equals(t.getElement(i));i++);
         return (i==arity);
    }
    
    /**
     * Vector.contains and indexOf find a Tuple by its values.
     */
    @Override
    public boolean equals(Object o){
        return (o instanceof Tuple) && ((Tuple)o).getArity()==arity && equals((Tuple)o);
    }

    @Override
    public int hashCode(){
        // Starting from arity and folding in each element's hash by 31 keeps hashCode in line with
        // equals(Object), which also requires equal arity. Every element must be non-null.
        int h=arity;
        for (int i=0;i<arity;i++)
            h=31*h+elements[i].hashCode();
        return h;
    }

    /**
     * Compares only the first dim positions: (1,2,3) and (1,2,9) match for dim 2 but not for dim
     * 3. Dim must not exceed either tuple's arity, or the access throws.
     */
    public boolean equals(Tuple t,int dim){
        int i;
        for(i=0;i<dim && this.elements[i].equals(t.getElement(i));i++);
        return (i==dim);
    }
    
    public Object getElement(int i) {
        // Only the upper bound is checked here; a negative index fails on the array access
        // instead.
        if (i >=this.arity) throw new RuntimeException("Value: " + i + " out of range.");
        return(this.elements[i]);
    }

    public void setElement(int i,Object object) {
        if (i <this.arity) this.elements[i]=object;
        else throw new RuntimeException("Value: " + i + " out of range.");
    }

    /**
     * Makes a new array that holds the same element objects. A change inside an element object is
     * seen by both tuples, but setElement on one tuple does not affect the other.
     */
    public Tuple copy(){
        int arity = this.getArity();
        Object[] values = new Object[arity];
        for (int i=0;i<arity;i++)
            values[i] =this.elements[i];
        Tuple taux=new Tuple(values,arity);
        return(taux);
    }

    @Override
    public String toString() { 
        String name = "";
        name += "(";
        // For (1,2,3) this builds "(1,2,3)", with a comma after every element except the last;
        // arity 0 gives "()".
        for (int i=0;i<arity;i++) {
            name += this.getElement(i);
            if (i!=(arity-1)) name +=",";
        } 
        name +=")";
        return(name);
    }

}
