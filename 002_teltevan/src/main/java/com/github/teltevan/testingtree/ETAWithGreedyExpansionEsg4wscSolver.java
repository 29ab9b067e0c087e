/*
 * Builds complete event sequences for an event sequence graph by growing a tree from the start
 * vertex until every graph edge appears in it at least once. Candidate edges wait in an
 * insertion-ordered set of EdgeCost entries. Each step takes the cheapest entry, adds a tree child
 * for its target and queues that target's still-uncovered out-edges. coveredEdges counts how often
 * each edge appears in the tree. completeTree then extends unfinished leaves with shortest paths
 * to the end vertex, and the root-to-leaf vertex lists become the solution.
 */
package com.github.teltevan.testingtree;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;
import com.github.teltevan.testingtree.greedy.EdgeCost;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.jgrapht.alg.DijkstraShortestPath;

public class ETAWithGreedyExpansionEsg4wscSolver {

  EventSequenceGraph esg;
  private List<List<Vertex>> solution;
  
  /**
   * Totals filled in by getSolutionCesAsString; they stay 0 until it runs.
   */
  int numOfEvents;
  int numOfCESs;

  public ETAWithGreedyExpansionEsg4wscSolver(EventSequenceGraph esg) {
    this.esg = esg;
  }

  /**
   * Must run before getSolution or getSolutionCesAsString, which otherwise find a null solution.
   */
  public void calculateCes() {
    // build the ETA
    Tree tree = new Tree();

    // Shared by buildTree and completeTree: maps an edge's toString to the number of tree edges
    // that reproduce it.
    HashMap<String, Integer> coveredEdges = new HashMap<String, Integer>();
    this.buildTree(tree, coveredEdges);
    completeTree(tree, coveredEdges);
    solution = tree.getPathsToLeafNodes(esg);
  }

  private void buildTree(Tree tree, HashMap<String, Integer> coveredEdges) {
    // add the root item
    Vertex startVertex = esg.getStartVertex();
    TreeNode tnode = new TreeNode(startVertex.name, startVertex);
    tree.setRoot(tnode);

    // Insertion order matters, because getLowestCost keeps the first entry it meets among equal
    // costs.
    LinkedHashSet<EdgeCost> expandableEdges = new LinkedHashSet<EdgeCost>();
    // add all outgoing edges
    for (EventSequenceGraphEdge outEdge : esg.outgoingEdgesOf(tnode.getVertex())) {
      EdgeCost edgeCost = new EdgeCost(tnode, outEdge, 1, 1);
      expandableEdges.add(edgeCost);
    }

    // The loop below ends once this set is empty, that is, once every graph edge has been placed
    // in the tree.
    HashSet<EventSequenceGraphEdge> uncoveredEdges = new HashSet<EventSequenceGraphEdge>();
    uncoveredEdges.addAll(esg.edgeSet());

    while (!uncoveredEdges.isEmpty()) {
      EdgeCost currEdgeCost = getLowestCost(expandableEdges);
      EventSequenceGraphEdge currOutEdge = currEdgeCost.getEdge();
      TreeNode currTreeNode = currEdgeCost.getTreeNode();
      
      // update related current expandableEdges
      if (!tree.hasChild(currTreeNode)) {
        // Runs only when the chosen edge becomes the node's first child; its other pending
        // candidates are repriced to edge height plus one, so a node whose candidates have height
        // 3 charges cost 4 to branch again.
        updateCost(expandableEdges, currTreeNode);
      }

      // add the child node
      TreeNode childNode = new TreeNode(currOutEdge.getTarget().name, currOutEdge.getTarget());
      tree.addVertex(childNode);
      tree.addEdge(currEdgeCost.getTreeNode(), childNode);

      // update the related parameter
      uncoveredEdges.remove(currOutEdge);
      String outEdgeString = currOutEdge.toString();
      // Counts this placement of the edge; completeTree may raise the same count later.
      if (coveredEdges.get(outEdgeString) == null) {
        coveredEdges.put(outEdgeString, new Integer(1));
      } else {
        Integer numOfCoverages = coveredEdges.get(outEdgeString);
        coveredEdges.put(outEdgeString, new Integer(++numOfCoverages));
      }

      // update the new child node's current expandableEdges
      this.updateExpandableEdges(childNode, expandableEdges, uncoveredEdges, currEdgeCost, currOutEdge);

    }

  }

  /**
   * Linear scan for the strictly smallest cost, so among ties the earliest-inserted entry wins;
   * the winner is removed from the set before it is returned.
   */
  private EdgeCost getLowestCost(LinkedHashSet<EdgeCost> expandableEdges) {
    if (expandableEdges == null || expandableEdges.size() == 0)
      return null;

    EdgeCost lowest = new EdgeCost(null, null, Integer.MAX_VALUE, Integer.MAX_VALUE);

    for (EdgeCost ec : expandableEdges) {
      if (ec.getCost() < lowest.getCost())
        lowest = ec;
    }
    expandableEdges.remove(lowest);
    return lowest;
  }

  /**
   * Queues the new child's out-edges that are still uncovered, passing the taken edge's
   * getEdgeHeight() plus one, then drops every queued candidate from any tree node for the edge
   * just covered, so that edge is not placed twice.
   */
  private void updateExpandableEdges(TreeNode tnode, LinkedHashSet<EdgeCost> expandableEdges,
      HashSet<EventSequenceGraphEdge> uncoveredEdges, EdgeCost currEdgeCost, EventSequenceGraphEdge currOutEdge) {
    // add new uncovered edges
    for (EventSequenceGraphEdge outEdge : esg.outgoingEdgesOf(tnode.getVertex())) {
      if (uncoveredEdges.contains(outEdge)) {
        EdgeCost newEdgeCost = new EdgeCost(tnode, outEdge, 1, currEdgeCost.getEdgeHeight() + 1);
        expandableEdges.add(newEdgeCost);
      }
    }
    // remove covered edges
    LinkedHashSet<EdgeCost> toRemove = new LinkedHashSet<EdgeCost>();
    // Matches by reference and collects first, because removing from the set while iterating it
    // would throw ConcurrentModificationException.
    for (EdgeCost ec : expandableEdges) {
      if (ec.getEdge() == currOutEdge)
        toRemove.add(ec);
    }
    expandableEdges.removeAll(toRemove);
  }

  private void updateCost(LinkedHashSet<EdgeCost> expandableEdges, TreeNode currTreeNode) {
    LinkedHashSet<EdgeCost> toUpdate = new LinkedHashSet<EdgeCost>();
    for (EdgeCost ec : expandableEdges) {
      if (ec.getTreeNode() == currTreeNode)
        toUpdate.add(ec);
    }
    for (EdgeCost ec : toUpdate) {
      expandableEdges.remove(ec);
      // Removing and re-adding around the change also moves the entry to the end of the iteration
      // order, so it loses ties against older entries.
      ec.setCost(ec.getEdgeHeight() + 1);
      expandableEdges.add(ec);
    }

  }

  private void pruneTree(Tree tree, HashMap<String, Integer> coveredEdges) {
    List<TreeNode> leafNodes = tree.getLeafNodes();
    TreeNode canCutPoint = null;
    for (TreeNode leafNode : leafNodes) {
      canCutPoint = cutTree(tree, leafNode, coveredEdges);
      if (canCutPoint != null)
        break;
    }

    // need to remove this part of the tree
    if (canCutPoint != null) {
      TreeNode parent = tree.getParent(canCutPoint);
      while (canCutPoint != null) {
        String outEdgeString = parent.getVertex() + "##" + canCutPoint.getVertex();
        Integer numOfCoverages = coveredEdges.get(outEdgeString);
        coveredEdges.put(outEdgeString, new Integer(--numOfCoverages));
        parent = canCutPoint;
        canCutPoint = tree.getChild(parent);
        tree.removeVertex(parent);
      }
      // continue to prune until can not
      pruneTree(tree, coveredEdges);
    }
  }

  private TreeNode cutTree(Tree tree, TreeNode leafNode, HashMap<String, Integer> coveredEdges) {
    boolean loop = true;
    HashMap<String, Integer> alreadyCut = new HashMap<String, Integer>();
    TreeNode current = leafNode;
    while (loop) {
      TreeNode parent = tree.getParent(current);
      String edgeS = parent.getVertex() + "##" + current.getVertex();
      Integer coveredNumber = coveredEdges.get(edgeS);
      int toCover = esg.getNumberOfEdges(parent.getVertex(), current.getVertex());
      Integer alreadyRemoved = alreadyCut.get(edgeS);
      if (alreadyRemoved == null)
        alreadyRemoved = new Integer(0);

      if (coveredNumber.intValue() - (toCover + alreadyRemoved.intValue()) > 0) {
        if (tree.outDegreeOf(parent) > 1) {
          loop = false;
          return current;
        } else {
          alreadyCut.put(edgeS, new Integer(++alreadyRemoved));
          current = parent;
        }
      } else
        return null;
    }
    return current;
  }

  /**
   * getLeafNodes returns a fresh list, so nodes added by appendPath are not revisited; leaves
   * whose vertex is named "]" are left as they are.
   */
  private void completeTree(Tree tree, HashMap<String, Integer> coveredEdges) {
    List<TreeNode> leafNodes = tree.getLeafNodes();
    for (TreeNode tnode : leafNodes) {
      if (!tnode.getVertex().name.equals("]")) {
        DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path = new DijkstraShortestPath<Vertex, EventSequenceGraphEdge>(
            esg, tnode.getVertex(), esg.getEndVertex());
        appendPath(tree, tnode, path, coveredEdges);
      }
    }

  }

  private void appendPath(Tree tree, TreeNode tnode,
      DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path, HashMap<String, Integer> coveredEdges) {
    for (EventSequenceGraphEdge e : path.getPathEdgeList()) {
      // buildTree ran until no edge was uncovered, so each edge on this path already has a count
      // to increment.
      Integer numOfCoverages = coveredEdges.get(e.toString());
      coveredEdges.put(e.toString(), new Integer(++numOfCoverages));
      TreeNode childNode = new TreeNode(e.getTarget().name, e.getTarget());
      tree.addVertex(childNode);
      tree.addEdge(tnode, childNode);

      // Advances so the next edge hangs below the node just added, turning the path into a chain.
      tnode = childNode;

    }
  }

  public List<List<Vertex>> getSolution() {
    return solution;
  }
  
  /**
   * Formats one line per sequence as event count and sequence, then the totals, and stores
   * numOfEvents and numOfCESs as a side effect.
   */
  public String getSolutionCesAsString() {
    StringBuilder string = new StringBuilder();
    
    numOfEvents = 0;
    
    for (List<Vertex> es : this.solution) {
      // Example: a sequence of 5 vertices counts 3 events, because the first and last are
      // excluded.
      int pEvents = es.size() - 2; // avoid [ ]
      // Collapses the doubled brackets where the list's own brackets meet the vertex text at
      // either end.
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

  /**
   * Before getSolutionCesAsString has run, both totals are 0 and this gives NaN.
   */
  public double getAverageTestCaseLength() {
    return ((double) numOfEvents) / ((double) numOfCESs);
  }  

}
