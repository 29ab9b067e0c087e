/*
 * Directed multigraph used as a rooted tree of TreeNode objects, with edges built by
 * TreeNodeEdgeFactory. The solvers add nodes and edges directly and read the structure back
 * through getParent, getChild and getLeafNodes. getPathsToLeafNodes turns each root-to-leaf route
 * into a list of graph vertices.
 */
package com.github.teltevan.testingtree;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jgrapht.alg.DijkstraShortestPath;
import org.jgrapht.graph.DirectedWeightedMultigraph;

public class Tree extends DirectedWeightedMultigraph<TreeNode, TreeNodeEdge> {

  private static final long serialVersionUID = 4741834333304771704L;

  TreeNode root;

  public Tree() {
    super(new TreeNodeEdgeFactory());
  }

  /**
   * Must be called before getPathsToLeafNodes, which searches from root.
   */
  public void setRoot(TreeNode tnode) {
    root = tnode;
    this.addVertex(root);
  }

  /**
   * A leaf is any node with no outgoing edge, so a lone root counts as one.
   */
  public List<TreeNode> getLeafNodes() {
    ArrayList<TreeNode> leafNodes = new ArrayList<TreeNode>();
    for (TreeNode v : vertexSet()) {
      if (outDegreeOf(v) == 0)
        leafNodes.add(v);
    }
    return leafNodes;
  }

  public List<List<Vertex>> getPathsToLeafNodes(EventSequenceGraph esg) {
    ArrayList<List<Vertex>> paths = new ArrayList<List<Vertex>>();
    for (TreeNode leaf : getLeafNodes()) {
      // In a tree the route from the root to a leaf is unique, so the shortest path is simply that
      // route.
      DijkstraShortestPath<TreeNode, TreeNodeEdge> path = new DijkstraShortestPath<TreeNode, TreeNodeEdge>(this, root,
          leaf);
      List<Vertex> ces = getVertices(path.getPathEdgeList());
      paths.add(ces);
    }

    return paths;
  }

  private List<Vertex> getVertices2(List<EventSequenceGraphEdge> pathEdgeList) {
    ArrayList<Vertex> ret = new ArrayList<Vertex>();
    for (EventSequenceGraphEdge edge : pathEdgeList) {
      ret.add(edge.getTarget());
    }
    return ret;
  }

  private List<Vertex> getVertices(List<TreeNodeEdge> pathEdgeList) {
    ArrayList<Vertex> ret = new ArrayList<Vertex>();

    // Adds the first edge's source, which is the root, then each edge's target, so a path of k
    // edges yields k+1 vertices; the list must hold at least one edge.
    ret.add(pathEdgeList.get(0).getSource().getVertex());
    for (TreeNodeEdge edge : pathEdgeList) {
      ret.add(edge.getTarget().getVertex());
    }
    return ret;
  }

  /**
   * Returns the source of the first incoming edge, or null for the root, which has none.
   */
  public TreeNode getParent(TreeNode node) {
    for (Iterator iterator = incomingEdgesOf(node).iterator(); iterator.hasNext();) {
      TreeNodeEdge e = (TreeNodeEdge) iterator.next();
      return e.getSource();
    }
    return null;
  }

  /**
   * With several children, the one returned depends on the order of the graph's edge set; null
   * means a leaf.
   */
  public TreeNode getChild(TreeNode node) {
    for (Iterator iterator = outgoingEdgesOf(node).iterator(); iterator.hasNext();) {
      TreeNodeEdge e = (TreeNodeEdge) iterator.next();
      return e.getTarget();
    }
    return null;
  }

  public boolean hasChild(TreeNode node) {
    if (getChild(node) == null)
      return false;
    else
      return true;
  }

}
