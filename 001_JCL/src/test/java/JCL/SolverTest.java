/*
 * Checks that every solver in the fixed list finds exactly the same solutions as an exhaustive
 * search. randomCsp builds a reproducible seven-variable problem from a seed. bruteForce
 * enumerates every assignment and keeps those that meet every stored constraint. The tests compare
 * each solver's solution strings from CoreTest.solve against that set, so both must use the same
 * string layout. The instantiation and check counts that CoreTest.solve also returns are used to
 * compare search effort against plain backtracking.
 */
package JCL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class SolverTest {

    /**
     * Fifteen shared instances, each reused across seeds and tests, so every solver must give
     * correct answers on repeated solve calls.
     */
    static final Solver[] ALL = {new BTSolver(), new ACSolver(), new BMSolver(), new BJSolver(),
        new GBJSolver(), new BM_BJSolver(), new BM_CBJSolver(), new BM_GBJSolver(), new FCSolver(),
        new FC_ARCSolver(), new FC_ARC_DVOSolver(), new FC_BJSolver(), new FC_CBJSolver(),
        new FC_DVOSolver(), new FC_GBJSolver()};

    /** Seven variables over 0..3, some pairs joined by random no-good lists in either direction. */
    static CSP randomCsp(long seed) {
        // A fixed seed rebuilds the same problem on every run, so any failure reproduces.
        Random r = new Random(seed);
        CSP csp = new CSP();
        for (int i = 0; i < 7; i++)
            csp.addVariable(new CSPVariable(CoreTest.ints(0, 3), "v" + i));
        for (int i = 0; i < 7; i++)
            for (int j = i + 1; j < 7; j++) {
                // About one pair in three, when nextInt(3) returns 0, is left without a
                // constraint.
                if (r.nextInt(3) == 0)
                    continue;
                BC_ID_NoGoodList c = new BC_ID_NoGoodList();
                // The five tuples are drawn with replacement, so repeats can make the list shorter
                // than five distinct pairs.
                for (int k = 0; k < 5; k++)
                    c.addTuple(r.nextInt(4), r.nextInt(4));
                // Storing under (i, j) or (j, i) at random exercises both orientations of
                // constraint storage.
                if (r.nextBoolean())
                    csp.setConstraint(i, j, c);
                else
                    csp.setConstraint(j, i, c);
            }
        return csp;
    }

    /** Every assignment, checked constraint by constraint. */
    static List<String> bruteForce(CSP csp) {
        List<String> all = new ArrayList<String>();
        int n = csp.getSize();
        int[] v = new int[n];
        // The count runs over 4^n assignments, which assumes every domain is 0..3 as randomCsp
        // builds it; for n = 7 that is 16384.
        for (int count = 0; count < Math.pow(4, n); count++) {
            int rest = count;
            // Reads count as base-4 digits with the most significant digit in v[0]; for example,
            // count 6 with n = 2 gives v = {1, 2}.
            for (int i = n - 1; i >= 0; i--) {
                v[i] = rest % 4;
                rest /= 4;
            }
            boolean ok = true;
            // Every ordered pair is scanned, including both directions, because a constraint may
            // be stored under either order.
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++)
                    for (int k = 0; k < csp.getNumberOfConstraints(i, j); k++)
                        ok &= csp.getConstraint(i, j, k).satisfies(v[i], v[j], csp.getLabel(i), csp.getLabel(j));
            if (ok) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < n; i++)
                    s.append(i == 0 ? "" : " ").append("v" + i + "=" + v[i]);
                all.add(s.toString());
            }
        }
        return all;
    }

    @Test
    public void allFifteenFindExactlyTheSolutions() {
        for (long seed = 1; seed <= 4; seed++) {
            CSP csp = randomCsp(seed);
            // Consistency is applied once, before both the brute force and the solvers, so all of
            // them see the same labels.
            csp.makeConsistent();
            HashSet<String> expected = new HashSet<String>(bruteForce(csp));
            // Requiring more than one solution keeps the comparison from being trivial.
            assertTrue(expected.size() > 1);
            for (Solver s : ALL) {
                List<String> found = CoreTest.solve(s, csp, -1).solutions;
                // The size is checked apart from set equality, so a solver that reports a
                // duplicate solution fails here.
                assertEquals(s.getName(), expected.size(), found.size());
                assertEquals(s.getName(), expected, new HashSet<String>(found));
            }
        }
    }

    @Test
    public void noneWithoutSolutionAndTheFirstNWhenAsked() {
        // Three variables over 0..1 that must all differ: by the pigeonhole principle there is no
        // solution.
        CSP pigeons = new CSP();
        for (int i = 0; i < 3; i++)
            pigeons.addVariable(new CSPVariable(CoreTest.ints(0, 1), "p" + i));
        for (int i = 0; i < 3; i++)
            for (int j = i + 1; j < 3; j++)
                pigeons.setConstraint(i, j, new BC_ID_NotEquals());
        CSP csp = randomCsp(2);
        csp.makeConsistent();
        HashSet<String> all = new HashSet<String>(bruteForce(csp));
        for (Solver s : ALL) {
            assertEquals(s.getName(), 0, CoreTest.solve(s, pigeons, -1).solutions.size());
            // A limit of 3 asks for the first three solutions; a set size of 3 rules out
            // duplicates, and containsAll checks that each one is real.
            List<String> three = CoreTest.solve(s, csp, 3).solutions;
            assertEquals(s.getName(), 3, new HashSet<String>(three).size());
            assertTrue(s.getName(), all.containsAll(three));
        }
    }

    @Test
    public void lookAheadAndBackjumpingInstantiateLessThanBacktracking() {
        // v5 = v0 + 2 holds only for v0 = 0; v1..v4 are free
        CSP csp = new CSP();
        for (int i = 0; i < 6; i++)
            csp.addVariable(new CSPVariable(CoreTest.ints(0, 2), "v" + i));
        // With v0 and v5 fixed, the four free variables with three values each give 3^4 = 81
        // solutions.
        csp.setConstraint(5, 0, new BC_ID_SimpleRelation("EQUALS", "v5", "v5", "v0", "v0+2"));
        CoreTest.Collector bt = CoreTest.solve(new BTSolver(), csp, -1);
        assertEquals(81, bt.solutions.size());
        for (Solver s : new Solver[] {new BJSolver(), new GBJSolver(), new BM_BJSolver(),
            new BM_CBJSolver(), new BM_GBJSolver(), new FCSolver(), new FC_ARCSolver(),
            new FC_ARC_DVOSolver(), new FC_BJSolver(), new FC_CBJSolver(), new FC_DVOSolver(),
            new FC_GBJSolver(), new ACSolver()}) {
            CoreTest.Collector c = CoreTest.solve(s, csp, -1);
            assertEquals(s.getName(), 81, c.solutions.size());
            // Strictly fewer: each of these solvers must instantiate fewer variables than plain
            // backtracking on the same problem.
            assertTrue(s.getName(), c.instantiations < bt.instantiations);
        }
        // BMSolver is measured by consistency checks instead of instantiations.
        assertTrue(CoreTest.solve(new BMSolver(), csp, -1).checks < bt.checks);
    }
}
