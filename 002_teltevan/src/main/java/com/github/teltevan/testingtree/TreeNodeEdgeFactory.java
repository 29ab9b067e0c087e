/*
 * Lets Tree's graph superclass create a TreeNodeEdge for each addEdge(source, target) call.
 */
package com.github.teltevan.testingtree;

import org.jgrapht.EdgeFactory;

public class TreeNodeEdgeFactory implements EdgeFactory<TreeNode, TreeNodeEdge> {

  @Override
  public TreeNodeEdge createEdge(TreeNode source, TreeNode target) {
    return new TreeNodeEdge(source, target);
  }

}
