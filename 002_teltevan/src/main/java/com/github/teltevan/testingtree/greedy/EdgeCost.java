/*
 * Pairs a testing-tree node with an event sequence graph edge, a mutable integer cost and an edge
 * height, with getters, setters and an additive cost update.
 */
package com.github.teltevan.testingtree.greedy;

import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.testingtree.TreeNode;

public class EdgeCost {

	EventSequenceGraphEdge edge;
	int cost;
	int edgeHeight;
	TreeNode treeNode;
	
	public EdgeCost(TreeNode treeNode, EventSequenceGraphEdge edge, int cost, int edgeHeight) {
		this.treeNode = treeNode;
		this.edge = edge;
		this.cost = cost;
		this.edgeHeight = edgeHeight;
	}

	public int getCost() {
		return cost;
	}
	
	public EventSequenceGraphEdge getEdge() {
		return edge;
	}
	
	public TreeNode getTreeNode() {
		return treeNode;
	}	
	
	public void setCost(int cost) {
		this.cost = cost;
	}
	
	public void setEdge(EventSequenceGraphEdge edge) {
		this.edge = edge;
	}
	
	public void setTreeNode(TreeNode treeNode) {
		this.treeNode = treeNode;
	}
	
	public int getEdgeHeight() {
		return edgeHeight;
	}
	
	public void setEdgeHeight(int edgeHeight) {
		this.edgeHeight = edgeHeight;
	}
	
	/**
	 * Adds value to the current cost; a negative value lowers it, and there is no overflow check,
	 * so very large sums wrap around.
	 */
	public void incrementCost(int value) {
		cost += value;
	}
	
	/**
	 * Equality stays Object identity, so two EdgeCost objects with equal fields are still distinct
	 * in hash-based collections.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public String toString() {
		// Needs treeNode and edge to be non-null; joins node, edge, cost and height with "--".
		return treeNode.toString() + "--" + edge.toString() + "--" + cost + "--" + edgeHeight;
	}
	
}
