/*
 * Tree edge that keeps its own TreeNode endpoints and exposes them through public getSource and
 * getTarget overrides, which Tree and both solvers read.
 */
package com.github.teltevan.testingtree;

import org.jgrapht.graph.DefaultWeightedEdge;

public class TreeNodeEdge extends DefaultWeightedEdge {

  private static final long serialVersionUID = 7457989626454613614L;

  TreeNode source;
  TreeNode target;

  public TreeNodeEdge(TreeNode source, TreeNode target) {
    super();
    this.source = source;
    this.target = target;
  }

  @Override
  public TreeNode getSource() {
    return source;
  }

  public void setSource(TreeNode source) {
    this.source = source;
  }

  @Override
  public TreeNode getTarget() {
    return target;
  }

  public void setTarget(TreeNode target) {
    this.target = target;
  }

}
