package com.github.teltevan.testingtree;

import com.github.teltevan.esg.Vertex;

/**
 * A node of the testing tree: one graph vertex may stand in many nodes, so equality stays object
 * identity.
 */
public class TreeNode {

  String name;
  Vertex vertex;

  /**
   * Name and vertex are kept as given; several nodes may share one vertex.
   */
  public TreeNode(String name, Vertex vertex) {
    this.name = name;
    this.vertex = vertex;
  }

  public Vertex getVertex() {
    return vertex;
  }

  @Override
  public String toString() {
    return name;
  }

}
