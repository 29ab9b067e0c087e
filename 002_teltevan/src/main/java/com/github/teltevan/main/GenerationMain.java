/*
 * Command-line entry that loads an event sequence graph from a model file and runs four
 * test-sequence solvers on that same graph one after another. Each solver is built, asked to
 * calculateCes, and then read for its sequence text, average length and solution. print shows
 * these results together with edge-coverage and over-coverage reports from two analyzers.
 */
package com.github.teltevan.main;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.Vertex;
import com.github.teltevan.testingtree.ETAPruningEsg4wscSolver;
import com.github.teltevan.testingtree.ETAPruningWithGreedyExpansionEsg4wscSolver;
import com.github.teltevan.testingtree.ETAWithGreedyExpansionEsg4wscSolver;
import com.github.teltevan.testingtree.TreeEsg4wscSolver;
import com.github.teltevan.util.CoverageAnalyzer;
import com.github.teltevan.util.FileToModel;
import com.github.teltevan.util.OvercoverageAnalyzer;

import java.io.File;
import java.util.List;

public class GenerationMain {

    /**
     * Reads the model file given as the only argument and prints, for each of the four solvers,
     * its test sequences, their average length, the edge coverage and the over-covered edges.
     */
    public static void main(String[] args) {
        // Exits with status 1 unless there is exactly one argument naming a readable file.
        if (args.length != 1 || !new File(args[0]).canRead()) {
            System.err.println("Usage: GenerationMain <model file>  (one source->target edge a line, [ start, ] end)");
            System.exit(1);
        }
        EventSequenceGraph esg = new FileToModel(new File(args[0])).getESG();

        TreeEsg4wscSolver tree = new TreeEsg4wscSolver(esg);
        tree.calculateCes();
        // Java evaluates arguments left to right, so getSolutionCesAsString runs before
        // getAverageTestCaseLength; that first call is what sets the counters the average divides.
        print("TreeEsg4wscSolver", tree.getSolutionCesAsString(), tree.getAverageTestCaseLength(), tree.getSolution(), esg);

        ETAPruningEsg4wscSolver pruning = new ETAPruningEsg4wscSolver(esg);
        pruning.calculateCes();
        print("ETAPruningEsg4wscSolver", pruning.getSolutionCesAsString(), pruning.getAverageTestCaseLength(), pruning.getSolution(), esg);

        ETAWithGreedyExpansionEsg4wscSolver greedy = new ETAWithGreedyExpansionEsg4wscSolver(esg);
        greedy.calculateCes();
        print("ETAWithGreedyExpansionEsg4wscSolver", greedy.getSolutionCesAsString(), greedy.getAverageTestCaseLength(), greedy.getSolution(), esg);

        ETAPruningWithGreedyExpansionEsg4wscSolver both = new ETAPruningWithGreedyExpansionEsg4wscSolver(esg);
        both.calculateCes();
        print("ETAPruningWithGreedyExpansionEsg4wscSolver", both.getSolutionCesAsString(), both.getAverageTestCaseLength(), both.getSolution(), esg);
    }

    /**
     * Each heading is printed before its analyzer runs, so anything analyzeTestSuite writes
     * appears beneath it; new analyzers are made for every call.
     */
    private static void print(String name, String ces, double averageLength, List<List<Vertex>> solution, EventSequenceGraph esg) {
        System.out.println("== " + name);
        System.out.print(ces);
        System.out.println("Average test case length: " + averageLength);
        System.out.println("Edges not covered:");
        CoverageAnalyzer coverage = new CoverageAnalyzer(esg);
        coverage.analyzeTestSuite(solution);
        System.out.println("Edge coverage: " + coverage.getEdgeCoverage());
        System.out.println("Edges covered more than once:");
        new OvercoverageAnalyzer(esg).analyzeTestSuite(solution);
        System.out.println();
    }
}
