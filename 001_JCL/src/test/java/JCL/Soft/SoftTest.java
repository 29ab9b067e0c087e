/*
 * Tests the soft-constraint solvers on fuzzy and weighted problems: fuzzy problems keep the lowest
 * degree of a solution and prefer it higher, while weighted ones add penalties and prefer the sum
 * lower. Problems are built by hand, read by Example2 from temporary files or drawn by the random
 * generators, and a collector records each reported solution with its cost. The generators and
 * example readers are also run as separate Java processes to check their output and their argument
 * handling.
 */
package JCL.Soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JCL.CSP;
import JCL.CSPVariable;
import JCL.Solution;
import JCL.SolutionAttributes;
import JCL.Solver;
import JCL.StringDomain;
import JCL.Soft.test.Example2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SoftTest {

    /** Collects "cost:value value ..." for each solution. */
    static class Collector implements SoftSolutionManagerInterface {
        CSP problem;
        List<String> solutions = new ArrayList<String>();

        public void notifyStart(CSP problem, Solver solver, SolutionAttributes attributes) {
            this.problem = problem;
        }

        /**
         * bestCost is the cost passed along with the solution; the values are read back through
         * the labels, since solutions hold indexes.
         */
        public void notifySolution(Solution solution, float bestCost) {
            String s = bestCost + ":";
            for (int i = 0; i < problem.getSize(); i++)
                s += (i == 0 ? "" : " ") + problem.getLabel(i).getElement(solution.getValue(i));
            solutions.add(s);
        }

        public void notifyEnd() {}
        public void notifyEnterLevel() {}
        public void notifyInstanciation() {}
    }

    /**
     * The search finishes inside run(): afterwards isAlive must be false, and the list holds every
     * reported solution in the order reported.
     */
    static List<String> solve(SoftSolver solver, SoftCSP csp, int find) {
        Collector c = new Collector();
        solver.setSolutionManager(c);
        solver.setProblem(csp);
        solver.setNumberOfSolutionsToFind(find);
        solver.run();
        assertFalse(solver.isAlive());
        return c.solutions;
    }

    /** Two variables over {a, b}; unary penalties u and the pairs' penalties given in order aa ab ba bb (null: none). */
    static SoftCSP csp(SoftCSP csp, float[] ua, float[] ub, Float[] pairs) {
        // Both variables share this domain; the given csp must already have two slots, because
        // setVariable fills indexes 0 and 1.
        StringDomain d = new StringDomain();
        d.addElement("a");
        d.addElement("b");
        float[][] unary = {ua, ub};
        for (int i = 0; i < 2; i++) {
            CSPVariable v = new CSPVariable(d, "v" + i);
            SoftUnaryConstraint uc = new SoftUnaryConstraint();
            uc.addTuple("a", unary[i][0]);
            uc.addTuple("b", unary[i][1]);
            v.setConstraint(uc);
            csp.setVariable(i, v);
        }
        BC_Soft_GoodList bc = new BC_Soft_GoodList();
        String[][] values = {{"a", "a"}, {"a", "b"}, {"b", "a"}, {"b", "b"}};
        // A pair whose penalty is null is left out of the goodlist, so that combination is
        // forbidden.
        for (int k = 0; k < 4; k++)
            if (pairs[k] != null)
                bc.addTuple(values[k][0], values[k][1], pairs[k]);
        // Because the constraint runs from v1 to v0, the first value of each pair belongs to v1:
        // pair ab means v1 = a and v0 = b.
        csp.setConstraint(1, 0, (SoftBinaryConstraint) bc); // stored as (v1, v0)
        return csp;
    }

    @Test
    public void branchAndBoundFindsTheOptimum() {
        // fuzzy: the worst degree counts, higher is better
        SoftCSP fuzzy = csp(new FuzzyCSP("f", "t", 2), new float[] {0.9f, 0.4f}, new float[] {0.7f, 0.8f},
            new Float[] {0.6f, 0.9f, null, 0.3f});
        // Fuzzy trace for (v0,v1): a a = min(0.9, 0.7, 0.6) = 0.6, b a = min(0.4, 0.7, 0.9) = 0.4,
        // b b = min(0.4, 0.8, 0.3) = 0.3, and a b has no pair; only the best, 0.6, is reported.
        List<String> best = solve(new BranchNBound(), fuzzy, -1);
        assertEquals("[0.6:a a]", best.toString());
        // weighted: the penalties add up, lower is better; (b, a) has no weight, (a, a) an infinite one
        SoftCSP weighted = csp(new WeightedCSP("w", "t", 2), new float[] {1, 0}, new float[] {2, 5},
            new Float[] {Float.POSITIVE_INFINITY, 4f, null, 1f});
        // Weighted trace for (v0,v1): a a is infinite, b a = 0+2+4 = 6 and b b = 0+5+1 = 6; both
        // ties at the best cost are reported, in search order.
        assertEquals("[6.0:b a, 6.0:b b]", solve(new BranchNBound(), weighted, -1).toString());
    }

    @Test
    public void kBranchAndBoundKeepsTheKBest() {
        SoftCSP weighted = csp(new WeightedCSP("w", "t", 2), new float[] {1, 0}, new float[] {2, 5},
            new Float[] {2f, 4f, null, 2f});
        // (v0, v1): a a costs 1+2+2 = 5, b a 0+2+4 = 6, b b 0+5+2 = 7, a b is forbidden
        List<String> two = solve(new KBranchNBound(weighted, 2), weighted, 2);
        // With k = 2, the two cheapest solutions, costing 5 and 6, are kept; the test does not fix
        // their order, hence contains.
        assertEquals(2, two.size());
        assertTrue(two.toString(), two.contains("5.0:a a") && two.contains("6.0:b a"));
        // The no-argument KBranchNBound with find -1 keeps every allowed solution: three, since a
        // b is forbidden.
        List<String> all = solve(new KBranchNBound(), weighted, -1);
        assertEquals(3, all.size());
        assertTrue(all.contains("7.0:b b"));
    }

    /** The problem that Example2 reads from a file with this text. */
    static SoftCSP read(String text) throws Exception {
        // Example2 reads from a path, so the text goes through a temporary file that is removed
        // when the JVM exits.
        File f = File.createTempFile("problem", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes());
        Example2 reader = new Example2(f.getPath());
        reader.readConfiguration(false);
        return reader.getSoftCSP();
    }

    @Test
    public void example2ReadsAWeightedFile() throws Exception {
        // A has red and blue and B only red; the pair blue red is given $-1, which the asserts
        // below show is read as an infinite weighted penalty.
        SoftCSP csp = read("type #weighted\nvariables #2\nname #A\nsize #2\n#red $1\n#blue $1\n"
            + "name #B\nsize #1\n#red $1\nconstraints #1\nc#A B\n#red #red $2.5\n#blue #red $-1\n");
        assertTrue(csp instanceof WeightedCSP);
        assertEquals(2, csp.getSize());
        assertEquals("blue", csp.getVariable("A").getDomain().getElement(1));
        // This is the constraint from A (index 0) to B (index 1); getPenalty takes A's value
        // first.
        SoftBinaryConstraint c = (SoftBinaryConstraint) csp.getConstraint(0, 1, 0);
        assertEquals(2.5f, c.getPenalty("red", "red"));
        assertEquals(Float.POSITIVE_INFINITY, c.getPenalty("blue", "red"));
        // the values' penalties count too: 1 + 1 + 2.5
        assertEquals("[4.5:red red]", solve(new KBranchNBound(), csp, -1).toString());
    }

    @Test
    public void fuzzyForbidsMissingPairsAndCountsEveryDegree() throws Exception {
        // Example2's file: (a, a) and (b, b) are not listed, so forbidden
        SoftCSP csp = read("type #fuzzy\nvariables #2\nname #A\nsize #2\n#a $1\n#b $1\n"
            + "name #B\nsize #2\n#a $1\n#b $1\nconstraints #1\nc#A B\n#a #b $0.7\n#b #a $0.4\n");
        // KBranchNBound lists both allowed solutions with their own degrees, in the order found,
        // while BranchNBound keeps only the best one.
        assertEquals("[0.7:a b, 0.4:b a]", solve(new KBranchNBound(), csp, -1).toString());
        assertEquals("[0.7:a b]", solve(new BranchNBound(), csp, -1).toString());
        // one variable: its own degrees decide
        FuzzyCSP one = new FuzzyCSP("f", "t", 1);
        StringDomain d = new StringDomain();
        d.addElement("low");
        d.addElement("high");
        CSPVariable v = new CSPVariable(d, "v");
        SoftUnaryConstraint uc = new SoftUnaryConstraint();
        uc.addTuple("low", 0.2f);
        uc.addTuple("high", 0.9f);
        v.setConstraint(uc);
        one.setVariable(0, v);
        // With find 1 and the degrees 0.2 and 0.9, only high is reported.
        assertEquals("[0.9:high]", solve(new BranchNBound(), one, 1).toString());
    }

    /**
     * Starts another JVM with this JVM's java binary and class path and merges stderr into stdout.
     * The output is read to its end before waitFor, so a full pipe cannot stall the child.
     */
    static String run(String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(main);
        for (String a : args)
            cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    @Test
    public void generatorsWriteTheirProblemAndExplainWrongArguments() throws Exception {
        for (String main : new String[] {"JCL.Soft.RandomFuzzyCSP", "JCL.Soft.RandomWeightedCSP"}) {
            File f = File.createTempFile("random", ".txt");
            f.deleteOnExit();
            // The arguments are passed to each generator's main with the output file last; the
            // printed output must contain the whole text of that file.
            String out = run(main, "2", "3", "2", "3", "0.5", f.getPath());
            String written = new String(Files.readAllBytes(f.toPath()));
            assertTrue(written.startsWith("CSP\n") && written.contains("Binary Constraints:"));
            assertTrue(out.contains(written));
            // With too few arguments the program prints a usage line.
            assertTrue(run(main, "2", "3").contains("Usage: "));
        }
        assertTrue(run("JCL.Soft.RandomSoftCSPBuilder", "2", "3", "2", "3", "-x").contains("Unknown argument: -x"));
        // -i takes no value of its own
        assertFalse(run("JCL.Soft.RandomSoftCSPBuilder", "2", "3", "2", "3", "-i", "-d", "0.5").contains("ERROR"));
        // a file that is not there is reported, and nothing is solved
        for (String main : new String[] {"JCL.Soft.test.Example2", "JCL.Soft.test.Example3"})
            assertFalse(run(main, "no-such-file.txt").contains("Exception in thread"));
    }

    @Test(timeout = 20000)
    public void generatorsForbidThePairsOfTheirTightnessAndBuildAgain() {
        RandomWeightedCSP weighted = new RandomWeightedCSP(4, 4, 3, 3, 0.2f);
        RandomFuzzyCSP fuzzy = new RandomFuzzyCSP(4, 4, 3, 3, 0.2f);
        // each generator builds a second problem as well
        for (SoftCSP csp : new SoftCSP[] {weighted.generateGraph(), weighted.generateGraph(), fuzzy.generateGraph(), fuzzy.generateGraph()}) {
            int missing = 0;
            for (int i = 0; i < csp.getSize(); i++)
                for (int j = 0; j < csp.getSize(); j++)
                    for (int k = 0; k < csp.getNumberOfConstraints(i, j); k++) {
                        // A penalty of -1 marks a pair missing from the constraint, as the empty
                        // goodlist in the last test shows.
                        SoftBinaryConstraint c = (SoftBinaryConstraint) csp.getConstraint(i, j, k);
                        for (int a = 0; a < csp.getVariable(i).getSize(); a++) {
                            int pairs = 0;
                            for (int b = 0; b < csp.getVariable(j).getSize(); b++)
                                if (((Float) c.getPenalty(csp.getVariable(i).getElement(a), csp.getVariable(j).getElement(b))) != -1)
                                    pairs++;
                                else
                                    missing++;
                            // every value of a variable has a pair in each of its constraints
                            assertTrue(csp.toString(), pairs > 0);
                        }
                    }
            // At least one pair must be missing somewhere in each problem, so the tightness really
            // forbids pairs.
            assertTrue(csp.toString(), missing > 0);
        }
    }

    @Test
    public void softRulesOfTiesBothDirectionsEmptyListsAndDensity() {
        // weighted: the ties of a worse cost make room for the ties of a better one
        WeightedCSP ties = new WeightedCSP("w", "t", 1);
        StringDomain d = new StringDomain();
        SoftUnaryConstraint uc = new SoftUnaryConstraint();
        String[] values = {"a", "b", "c", "d", "e", "f"};
        for (int i = 0; i < values.length; i++) {
            d.addElement(values[i]);
            uc.addTuple(values[i], i < 3 ? 5f : 1f);
        }
        CSPVariable v = new CSPVariable(d, "v");
        v.setConstraint(uc);
        ties.setVariable(0, v);
        // There are six values, a to c costing 5 and d to f costing 1, with find 2: only solutions
        // of the final best cost 1 come out, and only the first two of them, d and e.
        assertEquals("[1.0:d, 1.0:e]", solve(new BranchNBound(), ties, 2).toString());
        // fuzzy: constraints stored in both directions both count
        SoftCSP both = csp(new FuzzyCSP("f", "t", 2), new float[] {1, 1}, new float[] {1, 1},
            new Float[] {0.9f, 0.8f, 0.7f, 0.6f});
        // This second constraint, in the opposite direction, allows only (a,a) at 0.5 and leaves
        // every other pair missing, so only a a survives, with min(1, 1, 0.9, 0.5) = 0.5.
        BC_Soft_GoodList other = new BC_Soft_GoodList();
        other.addTuple("a", "a", 0.5f);
        both.setConstraint(0, 1, (SoftBinaryConstraint) other);
        assertEquals("[0.5:a a]", solve(new BranchNBound(), both, -1).toString());
        // an empty goodlist holds no pair
        assertEquals(-1f, new BC_Soft_GoodList().getPenalty("a", "b"));
        // the density scales from a tree to a complete graph for Integer domains too
        RandomSoftCSPBuilder builder = new RandomSoftCSPBuilder(5, 5, 2, 2);
        builder.setDensity(0.5f);
        // With five variables a tree has 4 edges and a complete graph 10, so density 0.5 gives 4 +
        // 0.5 × (10 − 4) = 7 constraints, summed over all ordered pairs (i, j).
        SoftCSP ints = builder.generateInt();
        int constraints = 0;
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                constraints += ints.getNumberOfConstraints(i, j);
        assertEquals(7, constraints);
    }
}
