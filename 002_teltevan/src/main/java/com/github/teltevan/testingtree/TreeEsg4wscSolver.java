/*
 * Builds complete event sequences by a breadth-first walk from the graph's start vertex. Each
 * vertex is expanded only the first time a tree node for it is dequeued, and later nodes for the
 * same vertex stay leaves. Leaves not already at a vertex named "]" are then extended along a
 * shortest path to the end vertex, and each root-to-leaf route becomes one sequence.
 */
package com.github.teltevan.testingtree;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jgrapht.alg.DijkstraShortestPath;

public class TreeEsg4wscSolver {

  EventSequenceGraph esg;
  private List<List<Vertex>> solution;

  int numOfEvents;
  int numOfCESs;

  public TreeEsg4wscSolver(EventSequenceGraph esg) {
    this.esg = esg;
  }

  public void calculateCes() {

    ArrayList<TreeNode> queue = new ArrayList<TreeNode>();
    // Marks vertices already expanded; the stored string serves only as a flag.
    HashMap<Vertex,String> visited = new HashMap<Vertex,String>();
    Tree tree = new Tree();
    TreeNode tnode;
    TreeNode childNode;
    Vertex cvertex = esg.getStartVertex();
    tnode = new TreeNode(cvertex.name, cvertex);
    tree.setRoot(tnode);
    queue.add(tnode);

    while (queue.size() >= 1) {
      // Removing from the front keeps first-in, first-out order, which gives breadth-first
      // expansion.
      tnode = queue.remove(0);
      // Example: with edges start->a, a->b and b->a, vertex a is expanded once, so the a node
      // under b stays a leaf and completeTree finishes it.
      if (visited.get(tnode.getVertex()) == null) {
        visited.put(tnode.getVertex(), "ok");
        for (Vertex child : esg.getListOfSuccessorsOf(tnode.getVertex())) {
          childNode = new TreeNode(child.name, child);
          tree.addVertex(childNode);
          tree.addEdge(tnode, childNode);
          queue.add(childNode);
        }
      }
    }

    completeTree(tree);
    solution = tree.getPathsToLeafNodes(esg);
  }

  /**
   * Iterates over the leaf list taken before any path is appended, so appended nodes are not
   * revisited.
   */
  private void completeTree(Tree tree) {
    List<TreeNode> leafNodes = tree.getLeafNodes();
    for (TreeNode tnode : leafNodes) {
      if (!tnode.getVertex().name.equals("]")) {
        DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path = new DijkstraShortestPath<Vertex, EventSequenceGraphEdge>(
            esg, tnode.getVertex(), esg.getEndVertex());
        appendPath(tree, tnode, path);
      }
    }
  }

  private void appendPath(Tree tree, TreeNode tnode,
      DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path) {
    for (EventSequenceGraphEdge e : path.getPathEdgeList()) {
      TreeNode childNode = new TreeNode(e.getTarget().name, e.getTarget());
      tree.addVertex(childNode);
      tree.addEdge(tnode, childNode);
      tnode = childNode;
    }
  }

  /**
   * Also sets numOfEvents and numOfCESs, which the getters and getAverageTestCaseLength report
   * only after this has run.
   */
  public String getSolutionCesAsString() {
    StringBuilder string = new StringBuilder();

    numOfEvents = 0;

    for (List<Vertex> es : this.solution) {
      int pEvents = es.size() - 2; // avoid [ ]
      String tCes = es.toString().replace("[[", "[");
      tCes = tCes.replace("]]", "]");
      string.append(pEvents + ": " + tCes + "\n");
      numOfEvents += pEvents;
    }

    numOfCESs = this.solution.size();

    string.append("No. of CES: " + this.solution.size() + "\n");
    string.append("No. of Events: " + numOfEvents + "\n");

    return string.toString();
  }

  public int getNumOfCESs() {
    return numOfCESs;
  }

  public int getNumOfEvents() {
    return numOfEvents;
  }

  public double getAverageTestCaseLength() {
    return ((double) numOfEvents) / ((double) numOfCESs);
  }

  public List<List<Vertex>> getSolution() {
    return solution;
  }

}
