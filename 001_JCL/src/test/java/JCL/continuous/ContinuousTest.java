/*
 * Tests the continuous-domain code. Unary constraints must narrow interval labels, BB_DDSolver
 * must split the search space into boxes down to a width limit, binary constraints must return the
 * right result codes from satisfies1, and interval arithmetic must carry over whether each end is
 * open or closed. The helpers take (openInf, inf, openSup, sup) tuples, where true means an open
 * end. In toString, "[" marks a closed lower end, "]" an open lower end, "]" a closed upper end
 * and "[" an open upper end.
 */
package JCL.continuous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JCL.CSP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ContinuousTest {

    static CSPContinuousVariable var(String name, boolean openInf, double inf, boolean openSup, double sup) {
        return new CSPContinuousVariable(new DoubleDomain(openInf, inf, openSup, sup), name);
    }

    /** The label of [0, 4] after the constraint. */
    static String narrowed(UnaryContinuousConstraint c) {
        // A fresh closed [0,4] on each call keeps the cases independent of each other.
        CSPContinuousVariable v = var("v", false, 0, false, 4);
        v.setConstraint(c);
        // makeConsistent applies the variable's unary constraint to its label.
        v.makeConsistent();
        return v.getLabel().toString();
    }

    static DoubleDomainLabel label(boolean openInf, double inf, boolean openSup, double sup) {
        return new DoubleDomainLabel(openInf, inf, openSup, sup);
    }

    @Test
    public void unaryConstraintsNarrowTheLabel() {
        // A strict bound yields an open end, and NotEquals at an endpoint opens that end; a bound
        // beyond the interval, such as < 7 on [0,4], leaves the label unchanged.
        assertEquals("[0.0,2.0[", narrowed(new UC_DD_LessThan(2)));
        assertEquals("[0.0,2.0]", narrowed(new UC_DD_LessThanEquals(2)));
        assertEquals("]2.0,4.0]", narrowed(new UC_DD_GreaterThan(2)));
        assertEquals("[2.0,4.0]", narrowed(new UC_DD_GreaterThanEquals(2)));
        assertEquals("[2.0,2.0]", narrowed(new UC_DD_Equals(2)));
        assertEquals("]0.0,4.0]", narrowed(new UC_DD_NotEquals(0)));
        assertEquals("[0.0,4.0[", narrowed(new UC_DD_NotEquals(4)));
        assertEquals("[0.0,4.0]", narrowed(new UC_DD_LessThan(7)));
        // nothing left: the bound answers false and the label is empty
        CSPContinuousVariable v = var("v", false, 0, true, 4);
        assertFalse(new UC_DD_GreaterThanEquals(4).bound(v));
        assertTrue(((DoubleDomainLabel) v.getLabel()).isEmpty());
        assertFalse(new UC_DD_LessThan(0).bound(var("w", false, 0, false, 4)));
        // Removing 3 from the single point [3,3] leaves nothing.
        assertFalse(new UC_DD_NotEquals(3).bound(var("p", false, 3, false, 3)));
        // <= 0 on [0,4] keeps the single point [0,0], so bound still succeeds.
        assertTrue(new UC_DD_LessThanEquals(0).bound(var("q", false, 0, false, 4)));
    }

    @Test
    public void branchAndBoundFindsBoxes() {
        CSP csp = new CSP();
        CSPContinuousVariable x = var("x", false, 0, false, 4);
        CSPContinuousVariable y = var("y", false, 0, false, 4);
        x.setConstraint(new UC_DD_LessThanEquals(2));
        csp.addVariable(x);
        csp.addVariable(y);
        csp.setConstraint(y, x, new BC_DD_GreaterThan());
        // 0.5 is the width limit; the loop over undecided boxes below checks that no such box is
        // wider than 0.5 on either axis.
        BB_DDSolver solver = new BB_DDSolver(csp, 0.5);
        solver.solve();
        double area = 0;
        for (ContinuousSolution s : solver.getContinuousSolutions()) {
            // y > x holds everywhere in a solution box
            assertTrue(s.getValueAti(1).bound_Inf >= s.getValueAti(0).bound_Sup);
            assertTrue(s.getValueAti(0).bound_Sup <= 2);
            area += s.getValueAti(0).width() * s.getValueAti(1).width();
        }
        // Boxes that straddle the line y = x cannot be decided, and the solver stops splitting
        // them at the width limit.
        IndiscernibleSolution[] undecided = solver.getIndiscernableSolutions();
        assertTrue(undecided.length > 0);
        for (IndiscernibleSolution s : undecided) {
            assertTrue(s.getValueAti(0).width() <= 0.5 && s.getValueAti(1).width() <= 0.5);
            area += s.getValueAti(0).width() * s.getValueAti(1).width();
        }
        // the boxes cover the feasible region (2*4 - 2*2/2 = 6) and the undecided diagonal
        assertTrue(area >= 6 && area <= 6 + undecided.length * 0.25);

        CSP infeasible = new CSP();
        CSPContinuousVariable a = var("a", false, 0, false, 1);
        CSPContinuousVariable b = var("b", false, 2, false, 3);
        infeasible.addVariable(a);
        infeasible.addVariable(b);
        // a in [0,1] can never exceed b in [2,3], so neither kind of box should appear.
        infeasible.setConstraint(a, b, new BC_DD_GreaterThan());
        BB_DDSolver none = new BB_DDSolver(infeasible, 0.5);
        none.solve();
        assertEquals(0, none.getContinuousSolutions().length);
        assertEquals(0, none.getIndiscernableSolutions().length);
    }

    /** The boxes of c(x, y) with x and y in the closed intervals given. */
    static BB_DDSolver solve(double xInf, double xSup, double yInf, double ySup, BinaryContinuousConstraint c) {
        CSP csp = new CSP();
        CSPContinuousVariable x = var("x", false, xInf, false, xSup);
        CSPContinuousVariable y = var("y", false, yInf, false, ySup);
        csp.addVariable(x);
        csp.addVariable(y);
        csp.setConstraint(x, y, c);
        BB_DDSolver solver = new BB_DDSolver(csp, 0.5);
        solver.solve();
        return solver;
    }

    static boolean covered(BB_DDSolver solver, double x, double y) {
        // Decided and undecided boxes are both searched; the comparisons are inclusive, so a point
        // on a box edge counts as covered.
        List<ContinuousSolution> boxes = new ArrayList<ContinuousSolution>(Arrays.asList(solver.getContinuousSolutions()));
        boxes.addAll(Arrays.asList(solver.getIndiscernableSolutions()));
        for (ContinuousSolution b : boxes)
            if (b.getValueAti(0).bound_Inf <= x && x <= b.getValueAti(0).bound_Sup
                && b.getValueAti(1).bound_Inf <= y && y <= b.getValueAti(1).bound_Sup)
                return true;
        return false;
    }

    @Test
    public void touchingClosedBoundsKeepTheirBoxes() {
        // x > y on [2,4] x [0,2] fails at (2,2) only
        BB_DDSolver solver = solve(2, 4, 0, 2, new BC_DD_GreaterThan());
        double area = 0;
        for (ContinuousSolution s : solver.getContinuousSolutions())
            area += s.getValueAti(0).width() * s.getValueAti(1).width();
        // The whole region has area 2 * 2 = 4; decided boxes of 3.75 leave 0.25, the size of one
        // 0.5 by 0.5 square, around the failing corner (2,2).
        assertEquals(3.75, area, 1e-9);
        // (2.1, 1.9) is feasible and lies right next to that corner.
        assertTrue(covered(solver, 2.1, 1.9));
        // the expressions keep every feasible point
        assertTrue(covered(solve(0, 4, 0, 4, new BC_DD_LessThanExpression("+", 5)), 2.92, 1.64));
        // 1.1 + 1.1 = 2.2 > 2, just above the constant, so it must be kept.
        assertTrue(covered(solve(1, 4, 1, 4, new BC_DD_GreaterThanExpression("+", 2)), 1.1, 1.1));
    }

    @Test
    public void binaryRulesAtEdgesAndWideBoxes() {
        // epsilon is a static field, so this value stays in force for any test that runs later in
        // the same JVM.
        BinaryContinuousConstraint.epsilon = 0.5;
        // [3,5] > [1,3] fails only at the shared closed value 3, so it is undecided; it holds when that
        // end of v2 is open, and fails when both labels are that value
        assertEquals(1, new BC_DD_GreaterThan().satisfies1(label(false, 3, false, 5), label(false, 1, false, 3)));
        assertEquals(0, new BC_DD_GreaterThan().satisfies1(label(false, 3, false, 5), label(false, 1, true, 3)));
        assertEquals(2, new BC_DD_GreaterThan().satisfies1(label(false, 3, false, 3), label(false, 3, false, 3)));
        assertEquals(1, new BC_DD_LessThan().satisfies1(label(false, 1, false, 3), label(false, 3, false, 5)));
        assertEquals(2, new BC_DD_LessThan().satisfies1(label(false, 3, false, 3), label(false, 3, false, 3)));
        // two equal wide boxes are undecided, a shared single value satisfies
        assertEquals(1, new BC_DD_Equals().satisfies1(label(false, 0, false, 2), label(false, 0, false, 2)));
        // Two single-point labels with the same value satisfy equality outright.
        assertEquals(0, new BC_DD_Equals().satisfies1(label(false, 1, false, 1), label(false, 1, false, 1)));
        // narrow labels: != holds when they miss the constant, as BC_DD_NotEquals does
        BC_DD_NotEqualsExpression sum = new BC_DD_NotEqualsExpression("+", 10);
        // The sum [2,2.4] misses 10, so != holds.
        assertEquals(0, sum.satisfies1(label(false, 1, false, 1.2), label(false, 1, false, 1.2)));
        // The sum [9.8,10.2] contains 10 and gives code 3.
        assertEquals(3, sum.satisfies1(label(false, 4.9, false, 5.1), label(false, 4.9, false, 5.1)));
        // [1,1.2] and [2,2.2] do not overlap, so != holds.
        assertEquals(0, new BC_DD_NotEquals().satisfies1(label(false, 1, false, 1.2), label(false, 2, false, 2.2)));
    }
    @Test
    public void arithmeticKeepsEachEndsOpennessAndExpressionsBoundTheirResult() {
        // sums, differences and products: an end is open when the ends it comes from are
        assertEquals("[4.0,7.0[", label(false, 1, true, 2).sum(label(false, 3, false, 5)).toString());
        // Lower end 5 - 2 = 3 uses the open end 2, so it is open; upper end 8 - 1 = 7 comes from
        // two closed ends.
        assertEquals("]3.0,7.0]", label(false, 5, false, 8).subtracts(label(false, 1, true, 2)).toString());
        // The corner products are -2, -8, 3 and 12; the two products built from the open end 3 are
        // open, so 12 becomes an open upper end.
        assertEquals("[-8.0,12.0[", label(false, -2, true, 3).multiply(label(false, 1, false, 4)).toString());
        // 0 times anything is 0 from the closed end 0, so the lower end stays closed even though 1
        // is open; 2 * 3 = 6 is open.
        assertEquals("[0.0,6.0[", label(false, 0, false, 2).multiply(label(true, 1, true, 3)).toString());
        DoubleDomain d = new DoubleDomain(false, 5, false, 8);
        // The in-place DoubleDomain operations must match the results of the label versions above.
        d.subtracts(new DoubleDomain(false, 1, true, 2));
        assertEquals("]3.0,7.0]", d.toString());
        d = new DoubleDomain(false, -2, true, 3);
        d.multiply(new DoubleDomain(false, 1, false, 4));
        assertEquals("[-8.0,12.0[", d.toString());
        // an open upper end shared with a wider domain stays open
        d = new DoubleDomain(false, 0, false, 4);
        d.intersect(new DoubleDomain(false, -1, true, 4));
        assertEquals("[0.0,4.0[", d.toString());
        // the infinite domains hold negative values
        assertTrue(((DoubleDomainLabel) DoubleDomain.INFINITE.toLabel()).bound_Inf < -1 && DoubleDomainLabel.INFINITE.bound_Inf < -1);
        // x + y against 3 for x in [0,1] and y in [5,6]
        CSPContinuousVariable x = var("x", false, 0, false, 1);
        CSPContinuousVariable y = var("y", false, 5, false, 6);
        // x + y lies in [5,6], so neither <= 3 nor < 3 can hold.
        assertFalse(new BC_DD_LessThanEqualsExpression("+", 3).bound(x, y));
        assertFalse(new BC_DD_LessThanExpression("+", 3).bound(x, y));
        CSPContinuousVariable z = var("z", false, 0, false, 1);
        // x + z lies in [0,2] and can never reach 5.
        assertFalse(new BC_DD_EqualsExpression("+", 5).bound(x, z));
        CSPContinuousVariable one = var("one", false, 1, false, 1);
        // 1 + 1 = 2 always differs from 3.
        assertTrue(new BC_DD_NotEqualsExpression("+", 3).bound(one, one));
        assertTrue(new BC_DD_GreaterThanEqualsExpression("+", 3).bound(x, y));
        assertTrue(new BC_DD_GreaterThanExpression("+", 3).bound(x, y));
        // The sum is at most 6, so > 10 fails.
        assertFalse(new BC_DD_GreaterThanExpression("+", 10).bound(x, y));
        // Part of [5,6] lies below 6, so bound succeeds.
        assertTrue(new BC_DD_LessThanExpression("+", 6).bound(x, y));
    }
}
