/*
 * Explicit binary constraint that forbids the string pairs added to it and accepts all others,
 * storing them in two parallel vectors where index i of each is one forbidden tuple. addTuple
 * fills the vectors, and getNumberTuples and getTuple expose them. Both satisfies overloads return
 * false on the first exact match. With no tuples added, every pair passes.
 */
package JCL;

import java.util.Vector;

public class BC_SD_NoGoodList extends BC_ExplicitConstraint
{    
    /**
     * first_var[i] and second_var[i] together make one forbidden pair.
     */
    private Vector first_var;
    private Vector second_var;
    private String type       = "BC_SD_NoGoodList";

    
    public BC_SD_NoGoodList(){
        this.first_var = new Vector();
        this.second_var = new Vector();
    }
    
    @Override
    public String getType()
    {
        return this.type;   
    } 

    @Override
    public void addTuple(Object s1, Object s2)
    { 
        // Entries must be Strings; a non-String argument throws ClassCastException.
        this.first_var.addElement((String)s1);
        this.second_var.addElement((String)s2);
    }
    
    @Override
    public int getNumberTuples(){
        return this.first_var.size();
    }
    
    @Override
    public Tuple getTuple(int i){   
        // An index outside 0..getNumberTuples()-1 throws from elementAt.
        Object [] elements = new Object[2];        
        elements[0] = this.first_var.elementAt(i);
        elements[1] = this.second_var.elementAt(i);  
        
        return new Tuple(elements, 2);
    }
    
    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
    {
            StringDomainLabel sdl1 = (StringDomainLabel) l1;
            StringDomainLabel sdl2 = (StringDomainLabel) l2;

            String s1 = (String) sdl1.getElement( index1 );
            String s2 = (String) sdl2.getElement( index2 );

            String str1, str2;        
            // With forbidden tuples ("a","x") and ("b","y"), the values "a","x" hit i = 0 and
            // fail, while "a","y" match no tuple and pass.
            for( int i=0; i<this.first_var.size(); i++)
            {            
                    str1 = (String) this.first_var.elementAt( i );
                    str2 = (String) this.second_var.elementAt( i );
                    if( str1.compareTo(s1) == 0  &&  str2.compareTo(s2) == 0 )
                            return false;
            }

            return true;    
    }
    
    @Override
    public boolean satisfies(Object v1, Object v2) {
        String s1 = (String) v1;
        String s2 = (String) v2;
        
        String str1, str2;        
        for( int i=0; i<this.first_var.size(); i++)
        {            
            str1 = (String) this.first_var.elementAt( i );
            str2 = (String) this.second_var.elementAt( i );
            if( str1.compareTo(s1) == 0  &&  str2.compareTo(s2) == 0 )
                    return false;
        }

        return true;    
    }
    
    
    @Override
    public String toString()
    {
            int size = this.first_var.size();
            String s = this.getType() + "= ";

            for( int i=0; i<size; i++)
            {
                    s = s + "("+this.first_var.elementAt(i)+","+this.second_var.elementAt(i)+")" +",";
            }
            
            // Removes the final character, which is the comma after the last pair, or the space of
            // "= " when the list is empty. Example result: "BC_SD_NoGoodList= (a,x)".
            s = s.substring(0, s.length()-1);
            return s;
    }
    
}
