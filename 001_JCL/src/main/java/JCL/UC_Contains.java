/*
 * A unary constraint that is satisfied when a regular expression is found anywhere in the text of
 * a value. The value is either read from a string label at an index or given directly. The pattern
 * is compiled on construction and again by setValue. Each check builds a new Matcher from that
 * pattern and stores it in the matcher field before testing.
 */
package JCL;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC_Contains extends UnaryConstraint2 {
    
    private String sPattern;
    private Pattern pattern; 
    private Matcher matcher;
    
    /**
     * An invalid regex throws PatternSyntaxException here, from Pattern.compile.
     */
    public UC_Contains(String regex){
        sPattern = regex;
        pattern = Pattern.compile(sPattern);
    }
    
    @Override
    public String getType() {
        return this.getClass().getSimpleName();
    }
    
    @Override
    public Object getBound() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public boolean satisfies(int i, CSPLabel l) {
        StringDomainLabel sdl = (StringDomainLabel) l;
        // String.valueOf turns a null element into the text "null", which is then searched like
        // any other text.
        String s = String.valueOf(sdl.getElement(i));
        matcher = pattern.matcher(s);
        // find succeeds on a match anywhere in the text: pattern "ab" accepts "xaby". matches, by
        // contrast, would need the whole text to match.
        return matcher.find();
    }
    
    @Override
    public boolean satisfies(Object o) {
        String s = String.valueOf(o);
        matcher = pattern.matcher(s);
        return matcher.find();
    }
    
    @Override
    public void setValue(Object o) {
        // Any object is turned into its string form and compiled as the new pattern, replacing the
        // old one.
        sPattern = String.valueOf(o);
        pattern = Pattern.compile(sPattern);
    }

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
