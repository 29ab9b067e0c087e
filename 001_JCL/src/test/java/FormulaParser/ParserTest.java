/*
 * Checks that Parser evaluates arithmetic strings with the usual priorities and rejects input with
 * a leftover name or an unbalanced parenthesis.
 */
package FormulaParser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParserTest {

    @Test
    public void prioritiesParenthesesAndNegatives() {
        Parser p = new Parser();
        assertEquals(7.0, p.parse("1+2*3"), 0.0);
        assertEquals(9.0, p.parse("(1+2)*3"), 0.0);
        // Division groups from the left: 8/4 is 2, then 2/2 gives 1, not 8/(4/2) = 4.
        assertEquals(1.0, p.parse("8/4/2"), 0.0);
        assertEquals(-3.0, p.parse("5-4*2"), 0.0);
        // A minus right after an operator is read as a sign, so -2*-3 is 6.
        assertEquals(6.0, p.parse("-2*-3"), 0.0);
        assertEquals(-2.5, p.parse(" -(1.5 + 1) "), 0.0);
        assertEquals(-7.0, p.parse("3-10"), 0.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void leftoverNameIsRejected() {
        new Parser().parse("2*x+1");
    }

    @Test(expected = IllegalArgumentException.class)
    public void unclosedParenthesisIsRejected() {
        new Parser().parse("(1+2");
    }
}
