/*
 * Checks that CSP.buildNetwork turns a string-domain CSP into a Network. The network holds named
 * variables with String[] value arrays and a list of constraints, each storing its allowed pairs
 * as two-element String arrays.
 */
package JCL.OLD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JCL.BC_SD_NoGoodList;
import JCL.CSP;
import JCL.CSPVariable;
import JCL.StringDomain;

import org.junit.Test;

public class NetworkTest {

    /**
     * Joins the two values of each pair and separates the pairs with spaces, so an empty pair list
     * gives the empty string.
     */
    static String pairs(Constraint c) {
        StringBuilder s = new StringBuilder();
        for (Object o : c.pairs)
            s.append(((String[]) o)[0]).append(((String[]) o)[1]).append(' ');
        return s.toString().trim();
    }

    @Test
    public void buildNetworkListsAllowedPairs() {
        StringDomain d = new StringDomain();
        d.addElement("a");
        d.addElement("b");
        CSP csp = new CSP();
        CSPVariable x = new CSPVariable(d, "x");
        CSPVariable y = new CSPVariable(d, "y");
        CSPVariable z = new CSPVariable(d, "z");
        csp.addVariable(x);
        csp.addVariable(y);
        csp.addVariable(z);
        BC_SD_NoGoodList noGood = new BC_SD_NoGoodList();
        noGood.addTuple("a", "b");
        csp.setConstraint(x, y, noGood);

        // Three variables give three diagonal constraints and 3 × 2 ordered pairs; the first four
        // entries are x–x, x–y, y–x and x–z.
        Network n = csp.buildNetwork();
        assertEquals(3, n.variables.length);
        assertEquals("y", n.variables[1].name);
        assertArrayEquals(new String[] {"a", "b"}, n.variables[1].domain.values);
        // per variable one diagonal, per pair one constraint each way
        assertEquals(3 + 6, n.constraints.size());
        Constraint xx = (Constraint) n.constraints.get(0);
        assertTrue(xx.implicit);
        assertEquals("aa bb", pairs(xx));
        Constraint xy = (Constraint) n.constraints.get(1);
        Constraint yx = (Constraint) n.constraints.get(2);
        assertFalse(xy.implicit);
        assertEquals("x", xy.first.name);
        // The no-good (a,b) leaves three of the four pairs for x–y; y–x lists the same pairs
        // swapped, so ab appears there in place of ba.
        assertEquals("aa ba bb", pairs(xy));
        assertEquals("aa ab bb", pairs(yx));
        Constraint xz = (Constraint) n.constraints.get(3);
        // x and z share no constraint, so this entry is implicit and lists no pair.
        assertTrue(xz.implicit);
        assertEquals("", pairs(xz));
    }
}
