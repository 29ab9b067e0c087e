/*
 * Runs four test-suite generators on a small event sequence graph and checks that each suite
 * starts at "[", ends at "]" and reaches full edge coverage. Other tests check how the model file
 * is parsed, what CoverageAnalyzer and OvercoverageAnalyzer print, and how GenerationMain behaves
 * on the command line. capture temporarily replaces System.out so that printed output can be
 * examined.
 */
package com.github.teltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.Vertex;
import com.github.teltevan.main.GenerationMain;
import com.github.teltevan.testingtree.ETAPruningEsg4wscSolver;
import com.github.teltevan.testingtree.ETAPruningWithGreedyExpansionEsg4wscSolver;
import com.github.teltevan.testingtree.ETAWithGreedyExpansionEsg4wscSolver;
import com.github.teltevan.testingtree.TreeEsg4wscSolver;
import com.github.teltevan.util.CoverageAnalyzer;
import com.github.teltevan.util.FileToModel;
import com.github.teltevan.util.OvercoverageAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GenerationTest {

  /**
   * Seven edge lines: "[" is the start, "]" the end, "#" starts a comment, and B->C appears twice
   * as two parallel edges.
   */
  static final String MODEL = "# cycle and parallel edges\n[->A\nA->B\nB->A\nB->C\nB->C\nC->]\nA->]\n";

  static File write(String text) throws Exception {
    File f = File.createTempFile("model", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  static EventSequenceGraph model() throws Exception {
    return new FileToModel(write(MODEL)).getESG();
  }

  static String capture(Runnable r) {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      r.run();
    } finally {
      // Restored in finally, so a throwing Runnable cannot leave System.out redirected.
      System.setOut(old);
    }
    return out.toString();
  }

  static double coverage(EventSequenceGraph esg, List<List<Vertex>> suite) {
    CoverageAnalyzer c = new CoverageAnalyzer(esg);
    // analyzeTestSuite prints its report; here only the coverage value is needed.
    capture(() -> c.analyzeTestSuite(suite));
    return c.getEdgeCoverage();
  }

  static void assertSuite(EventSequenceGraph esg, List<List<Vertex>> suite) {
    assertFalse(suite.isEmpty());
    for (List<Vertex> ces : suite) {
      assertEquals("[", ces.get(0).name);
      assertEquals("]", ces.get(ces.size() - 1).name);
    }
    assertEquals(1.0, coverage(esg, suite), 0.0);
  }

  @Test
  public void eachSolverCoversEveryEdge() throws Exception {
    EventSequenceGraph esg = model();
    TreeEsg4wscSolver tree = new TreeEsg4wscSolver(esg);
    tree.calculateCes();
    assertSuite(esg, tree.getSolution());
    ETAPruningEsg4wscSolver pruning = new ETAPruningEsg4wscSolver(esg);
    pruning.calculateCes();
    assertSuite(esg, pruning.getSolution());
    ETAWithGreedyExpansionEsg4wscSolver greedy = new ETAWithGreedyExpansionEsg4wscSolver(esg);
    greedy.calculateCes();
    assertSuite(esg, greedy.getSolution());
    ETAPruningWithGreedyExpansionEsg4wscSolver both = new ETAPruningWithGreedyExpansionEsg4wscSolver(esg);
    both.calculateCes();
    assertSuite(esg, both.getSolution());
  }

  @Test
  public void readingSkipsCommentsAndStopsAtMalformedLine() throws Exception {
    PrintStream err = System.err;
    // The malformed line produces error output, which is silenced here and restored in finally.
    System.setErr(new PrintStream(new ByteArrayOutputStream()));
    EventSequenceGraph esg;
    try {
      // Reading stops at "A B", so A->C is never added: the nodes are [, A and ] (3), and the
      // edges are [->A and A->] (2).
      esg = new FileToModel(write("# comment -> here\n[->A\n\nA->]\nA B\nA->C\n")).getESG();
    } finally {
      System.setErr(err);
    }
    assertEquals(3, esg.getNumberOfNodes());
    assertEquals(2, esg.getNumberOfEdges());
  }

  @Test
  public void coverageOfPartialSuite() throws Exception {
    EventSequenceGraph esg = model();
    TreeEsg4wscSolver tree = new TreeEsg4wscSolver(esg);
    tree.calculateCes();
    List<List<Vertex>> one = new ArrayList<List<Vertex>>();
    for (List<Vertex> ces : tree.getSolution()) {
      // Only the path [ A ] has three vertices.
      if (ces.size() == 3) {
        one.add(ces); // [ A ]
      }
    }
    assertEquals(1, one.size());
    CoverageAnalyzer c = new CoverageAnalyzer(esg);
    String out = capture(() -> c.analyzeTestSuite(one));
    // The path covers [->A and A->], 2 of the 7 edges.
    assertEquals(2.0 / 7.0, c.getEdgeCoverage(), 1e-9);
    // Uncovered edges are printed as "from##to"; B##C is among them and A##] is not.
    assertTrue(out.contains("B##C"));
    assertFalse(out.contains("A##]"));
  }

  @Test
  public void overcoverageCountsRepeatedEdges() throws Exception {
    EventSequenceGraph esg = model();
    Vertex start = esg.getStartVertex();
    // A, B and C are found by walking the graph's structure, not by looking up names.
    Vertex a = esg.getSuccessorsOf(start).iterator().next();
    Vertex end = esg.getEndVertex();
    Vertex b = null;
    // A's successors are B and ], so the one that is not the end vertex is B.
    for (Vertex v : esg.getSuccessorsOf(a)) {
      if (v != end) {
        b = v;
      }
    }
    Vertex c = null;
    // B's successors are A and C, so the one that is not A is C.
    for (Vertex v : esg.getSuccessorsOf(b)) {
      if (v != a) {
        c = v;
      }
    }
    List<List<Vertex>> suite = Arrays.asList(Arrays.asList(start, a, b, c, end),
        Arrays.asList(start, a, b, a, b, c, end));
    String out = capture(() -> new OvercoverageAnalyzer(esg).analyzeTestSuite(suite));
    assertTrue(out, out.contains("[##A: 2"));
    assertTrue(out, out.contains("A##B: 3"));
    assertTrue(out, out.contains("C##]: 2"));
    // the two passes over B->C go to the two parallel edges, once each
    assertFalse(out, out.contains("B##C"));
    assertFalse(out, out.contains("B##A"));
  }

  @Test
  public void startPrintsEachSolver() throws Exception {
    String path = write(MODEL).getPath();
    String out = capture(() -> GenerationMain.main(new String[] {path}));
    for (String name : new String[] {"TreeEsg4wscSolver", "ETAPruningEsg4wscSolver",
        "ETAWithGreedyExpansionEsg4wscSolver", "ETAPruningWithGreedyExpansionEsg4wscSolver"}) {
      assertTrue(out.contains("== " + name + "\n"));
    }
    // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts occurrences: one
    // per solver.
    assertEquals(4, out.split("Edge coverage: 1.0", -1).length - 1);
    assertTrue(out.contains("Edges covered more than once:\n[##A: "));
  }

  @Test
  public void startWithoutFileGivesUsage() throws Exception {
    // Runs main in a child JVM on the same classpath so its exit status and output can be checked.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), GenerationMain.class.getName(), "/no/such/model")
        .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    assertEquals(1, p.waitFor());
    assertTrue(out.startsWith("Usage: GenerationMain"));
  }
}
