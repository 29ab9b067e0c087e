/*
 * Runs the core solver end to end: it builds CSPs over integer, long, string and tuple domains
 * with unary and binary constraints, lets makeConsistent prune the labels and has BTSolver
 * enumerate the solutions into a collector. The collector rebuilds each solution from label
 * indexes, so it relies on the labels being the ones run() made consistent. Further tests cover
 * formula constraints, sizing a CSP and the value-based forms of several unary constraints.
 */
package JCL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CoreTest {

    /** Collects each solution as "name=value ..." and counts the search's instantiations. */
    static class Collector implements SolutionManagerInterface {
        /**
         * Set in notifyStart; notifySolution reads it, so a solution reported before the start
         * would fail.
         */
        CSP problem;
        List<String> solutions = new ArrayList<String>();
        int instantiations;
        int checks;

        public void notifyStart(CSP problem, Solver solver, SolutionAttributes attributes) {
            this.problem = problem;
        }

        /**
         * Solution values are label indexes, so each one is turned back into a value through
         * problem.getLabel, in variable order.
         */
        public void notifySolution(Solution solution) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < problem.getSize(); i++)
                s.append(i == 0 ? "" : " ").append(problem.getVariable(i).getName()).append('=')
                    .append(problem.getLabel(i).getElement(solution.getValue(i)));
            solutions.add(s.toString());
        }

        public void notifyEnd() {}
        public void notifyEnterLevel() {}
        public void notifyLeaveLevel() {}
        public void notifyInstanciation() { instantiations++; }
        public void notifyConsistencyCheck() { checks++; }
        public void notifyBackjump() {}
    }

    /**
     * The manager must be set before run(), which resets the count, makes the labels consistent
     * and calls notifyStart; a find of -1 asks for all solutions.
     */
    static Collector solve(Solver solver, CSP csp, int find) {
        Collector c = new Collector();
        solver.setProblem(csp);
        solver.setSolutionManager(c);
        solver.setNumberOfSolutionsToFind(find);
        solver.run();
        return c;
    }

    /**
     * Puts one interval min..max into an IntegerDomain; the tests expect its label to list each
     * integer, for example 1, 2, 3, 4 and 5 for 1..5.
     */
    static IntegerDomain ints(int min, int max) {
        IntegerDomain d = new IntegerDomain();
        Interval i = new Interval();
        i.setMin(min);
        i.setMax(max);
        d.addElement(i);
        return d;
    }

    static List<Object> label(CSPVariable v) {
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < v.getSize(); i++)
            l.add(v.getElement(i));
        return l;
    }

    @Test
    public void labelsAndSolutionsOfEveryKindOfDomainAndConstraint() {
        CSP csp = new CSP();
        CSPVariable x = new CSPVariable(ints(1, 5), "x");
        CSPVariable y = new CSPVariable(ints(1, 5), "y");
        LongDomain longs = new LongDomain();
        for (long l = 10; l <= 12; l++)
            longs.addElement(l);
        CSPVariable n = new CSPVariable(longs, "n");
        StringDomain abc = new StringDomain();
        abc.addElement("a");
        abc.addElement("b");
        abc.addElement("c");
        CSPVariable s = new CSPVariable(abc, "s");
        CSPVariable u = new CSPVariable(abc, "u");
        StringDomain pq = new StringDomain();
        pq.addElement("p");
        pq.addElement("q");
        CSPVariable t = new CSPVariable(new TupleDomain(2, pq), "t");
        for (CSPVariable v : new CSPVariable[] {x, y, n, s, u, t})
            csp.addVariable(v);

        // x <= 3 cuts x to 1, 2, 3; n != 11 leaves 10 and 12; s != c leaves a and b; t loses (p,p)
        // of its four pairs, while u, built from the same domain, gets no unary constraint.
        x.setConstraint(new UC_ID_SimpleRelation("LESSTHANEQUALS", 3));
        n.setConstraint(new UC_LD_SimpleRelation("NOTEQUALS", 11L));
        s.setConstraint(new UC_SD_SimpleRelation("NOTEQUALS", "c"));
        t.setConstraint(new UC_TD_NotEquals(new Tuple(new Object[] {"p", "p"}, 2)));
        // 2*x = y+1 allows (1,1), (2,3) and (3,5) with x in 1..3 and y in 1..5; the no-good below
        // then removes (2,3).
        csp.setConstraint(x, y, new BC_ID_SimpleRelation("EQUALS", "x", "2*x", "y", "y+1"));
        BC_ID_NoGoodList noGood = new BC_ID_NoGoodList();
        noGood.addTuple(3, 2); // stored for (y, x): forbids x=2 with y=3
        csp.setConstraint(y, x, noGood);
        // Only (a,b) and (b,a) are allowed for (s, u), so u never takes c in a solution.
        BC_SD_GoodList good = new BC_SD_GoodList();
        good.addTuple("a", "b");
        good.addTuple("b", "a");
        csp.setConstraint(s, u, good);

        csp.makeConsistent();
        assertEquals(Arrays.asList(1, 2, 3), label(x));
        assertEquals(Arrays.asList(10L, 12L), label(n));
        assertEquals(Arrays.asList("a", "b"), label(s));
        assertEquals("[(p,q), (q,p), (q,q)]", label(t).toString());
        // a value is found by its contents
        assertEquals(2, t.getIndex(new Tuple(new Object[] {"q", "q"}, 2)));

        // 2 (x,y) pairs × 2 values of n × 2 (s,u) pairs × 3 tuples gives 24 solutions, expected in
        // the order of the nested loops: the first variable varies slowest and each label is
        // walked in its own order.
        Collector c = solve(new BTSolver(), csp, -1);
        List<String> expected = new ArrayList<String>();
        for (String xy : new String[] {"x=1 y=1", "x=3 y=5"})
            for (String nv : new String[] {"10", "12"})
                for (String su : new String[] {"s=a u=b", "s=b u=a"})
                    for (String tv : new String[] {"(p,q)", "(q,p)", "(q,q)"})
                        expected.add(xy + " n=" + nv + " " + su + " t=" + tv);
        assertEquals(expected, c.solutions);
        // the labels stay as makeConsistent left them
        assertEquals(Arrays.asList(1, 2, 3), label(x));
    }

    @Test
    public void aLongDomainFilledFromAnIntervalHoldsLongs() {
        LongDomain longs = new LongDomain();
        Interval i = new Interval();
        i.setMin(1);
        i.setMax(4);
        // The interval is given int ends, yet the test expects the four values 1..4 to be compared
        // with the Long bound 3L, leaving only 1 and 2.
        longs.addElement(i);
        CSP csp = new CSP();
        CSPVariable n = new CSPVariable(longs, "n");
        csp.addVariable(n);
        n.setConstraint(new UC_LD_SimpleRelation("LESSTHAN", 3L));
        assertEquals(Arrays.asList("n=1", "n=2"), solve(new BTSolver(), csp, -1).solutions);
    }
    @Test
    public void formulasListsAndBoundsOfTheConstraints() {
        // a formula may use its variable twice
        CSP csp = new CSP();
        CSPVariable x = new CSPVariable(ints(1, 4), "x");
        CSPVariable y = new CSPVariable(ints(1, 9), "y");
        csp.addVariable(x);
        csp.addVariable(y);
        // x*x = y: x = 4 would need y = 16, outside 1..9, so only three pairs remain.
        csp.setConstraint(x, y, new BC_ID_SimpleRelation("EQUALS", "x", "x*x", "y", "y"));
        assertEquals(Arrays.asList("x=1 y=1", "x=2 y=4", "x=3 y=9"), solve(new BTSolver(), csp, -1).solutions);

        // a CSP filled by setVariable takes one more by addVariable
        CSP sized = new CSP(2);
        // CSP(2) has two slots filled by index; addVariable then appends c at index 2 instead of
        // overwriting a slot.
        sized.setVariable(0, new CSPVariable(ints(1, 2), "a"));
        sized.setVariable(1, new CSPVariable(ints(1, 2), "b"));
        CSPVariable c = new CSPVariable(ints(1, 2), "c");
        sized.addVariable(c);
        assertEquals(3, sized.getSize());
        assertEquals("a", sized.getVariable(0).getName());
        assertEquals(2, sized.getVariableIndex(c));

        // value tests agree with the label tests
        java.util.Vector<Object> forbidden = new java.util.Vector<Object>(Arrays.asList(2));
        // setValue takes the forbidden values as a Vector; only 2 is listed.
        UC_ID_NoGoodList noGood = new UC_ID_NoGoodList();
        noGood.setValue(forbidden);
        assertFalse(noGood.satisfies((Object) 2));
        assertTrue(noGood.satisfies((Object) 3));
        // NOTMATCHES fails a value whose text matches the pattern: 12 matches 1.*, while 23 does
        // not.
        UC_ID_FunctionRelation notMatches = new UC_ID_FunctionRelation("NOTMATCHES", (Object) "1.*", "");
        assertFalse(notMatches.satisfies((Object) 12));
        assertTrue(notMatches.satisfies((Object) 23));
        // With the length bound 3, the 15-character sentence passes and the 2-character ab fails.
        UC_SD_FunctionRelation longEnough = new UC_SD_FunctionRelation(UC_SD_FunctionRelation.Functions.LENGTH, 3, "");
        assertTrue(longEnough.satisfies("a long sentence"));
        assertFalse(longEnough.satisfies("ab"));
        // Here the pattern comes as the third argument: abc matches a.*, so NOTMATCHES fails it.
        UC_SD_FunctionRelation noA = new UC_SD_FunctionRelation("NOTMATCHES", "s", "a.*");
        assertFalse(noA.satisfies("abc"));
        assertTrue(noA.satisfies("bcd"));
        // an Integer bound is taken as a Long
        UC_LD_SimpleRelation below = new UC_LD_SimpleRelation("LESSTHAN", 3);
        assertTrue(below.satisfies((Object) 2L));
        assertFalse(below.satisfies((Object) 5L));
    }
}
