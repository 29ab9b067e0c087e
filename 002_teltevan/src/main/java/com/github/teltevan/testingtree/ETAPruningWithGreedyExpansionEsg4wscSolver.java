/*
 * Generates test sequences like the pruning solver but grows the tree greedily. buildTree
 * repeatedly expands the cheapest pending EdgeCost entry, each pairing a tree node with an
 * outgoing graph edge, until every graph edge appears in the tree. The first expansion of a node
 * raises the cost of its other pending entries, so growth favours extending the newest path over
 * branching. Leaves are then completed with shortest paths to the end vertex, and redundant
 * branches are pruned against the shared coveredEdges counts. getSolutionCesAsString sets the
 * counters that the average uses.
 */
package com.github.teltevan.testingtree;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;
import com.github.teltevan.testingtree.greedy.EdgeCost;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.jgrapht.alg.DijkstraShortestPath;

public class ETAPruningWithGreedyExpansionEsg4wscSolver {
    EventSequenceGraph esg;

    private List<List<Vertex>> solution;
    /**
     * Set only by getSolutionCesAsString; before it the average is 0.0/0.0, which is NaN.
     */
    int numOfEvents, numOfCESs;

    public ETAPruningWithGreedyExpansionEsg4wscSolver(EventSequenceGraph esg) {
	this.esg = esg;
    }

    public void calculateCes() {
	Tree tree = new Tree();
	// Shared by build, completion and pruning: maps "source##target" to the number of tree edges
	// using that name pair.
	HashMap<String, Integer> coveredEdges = new HashMap<String, Integer>();
	buildTree(tree, coveredEdges);

	completeTree(tree, coveredEdges);
	pruneTree(tree, coveredEdges);

	this.solution = tree.getPathsToLeafNodes(esg);
    }

    // builds the tree and calculates the coveredEdges map
    private void buildTree(Tree tree, HashMap<String, Integer> coveredEdges) {
	Vertex startVertex = esg.getStartVertex();
	TreeNode tnode = new TreeNode(startVertex.name, startVertex);
	tree.setRoot(tnode);

	// Insertion order matters because it decides ties in getLowestCost.
	LinkedHashSet<EdgeCost> expandableEdges = new LinkedHashSet<EdgeCost>();
	for (EventSequenceGraphEdge outEdge : esg.outgoingEdgesOf(tnode.getVertex())) {
	    EdgeCost edgeCost = new EdgeCost(tnode, outEdge, 1, 1);
	    expandableEdges.add(edgeCost);
	}

	HashSet<EventSequenceGraphEdge> uncoveredEdges = new HashSet<EventSequenceGraphEdge>();
	uncoveredEdges.addAll(esg.edgeSet());
	// Each vertex reached queues all its still uncovered outgoing edges, so every edge reachable
	// from the start is eventually taken; an unreachable edge would empty the queue and
	// getLowestCost would return null.
	while (!uncoveredEdges.isEmpty()) {
	    EdgeCost currEdgeCost = getLowestCost(expandableEdges);
	    EventSequenceGraphEdge currOutEdge = currEdgeCost.getEdge();
	    TreeNode currTreeNode = currEdgeCost.getTreeNode();
	    // the first expansion of a node makes its other pending edges costlier
	    if (!tree.hasChild(currTreeNode)) {
		// Example: root entries start at height 1, cost 1; after the first root edge is taken the
		// others cost 2, while the child's entries cost 1 at height 2, so the next pick extends
		// the new path.
		updateCost(expandableEdges, currTreeNode);
	    }
	    TreeNode childNode = new TreeNode(currOutEdge.getTarget().name, currOutEdge.getTarget());
	    tree.addVertex(childNode);
	    tree.addEdge(currEdgeCost.getTreeNode(), childNode);

	    // Removal is by edge object, so parallel edges are tracked separately here even though
	    // they share a coverage key.
	    uncoveredEdges.remove(currOutEdge);

	    String outEdgeString = currOutEdge.toString();
	    if (coveredEdges.get(outEdgeString) == null) {
		coveredEdges.put(outEdgeString, new Integer(1));
	    } else {
		Integer numOfCoverages = coveredEdges.get(outEdgeString);
		coveredEdges.put(outEdgeString, ++numOfCoverages);
	    }

	    updateExpandableEdges(childNode, expandableEdges, uncoveredEdges, currEdgeCost, currOutEdge);
	}
    }

    // removes and returns the edge with the lowest cost, or null if there is none
    private EdgeCost getLowestCost(LinkedHashSet<EdgeCost> expandableEdges) {
	if (expandableEdges != null && expandableEdges.size() != 0) {
	    EdgeCost lowest = new EdgeCost(null, null, Integer.MAX_VALUE, Integer.MAX_VALUE);
	    for (EdgeCost ec : expandableEdges) {
		// Strict < keeps the first minimum in iteration order; the Integer.MAX_VALUE placeholder
		// is replaced by any real entry.
		if (ec.getCost() < lowest.getCost()) {
		    lowest = ec;
		}
	    }
	    expandableEdges.remove(lowest);
	    return lowest;
	}
	return null;
    }

    // adds the still uncovered outgoing edges of tnode and drops the other
    // pending entries of the edge that has just been expanded
    private void updateExpandableEdges(TreeNode tnode, LinkedHashSet<EdgeCost> expandableEdges,
	    HashSet<EventSequenceGraphEdge> uncoveredEdges, EdgeCost currEdgeCost, EventSequenceGraphEdge currOutEdge) {
	// Only uncovered edges are queued, so a covered edge is never expanded again from a new node.
	for (EventSequenceGraphEdge outEdge : esg.outgoingEdgesOf(tnode.getVertex())) {
	    if (uncoveredEdges.contains(outEdge)) {
		EdgeCost newEdgeCost = new EdgeCost(tnode, outEdge, 1, currEdgeCost.getEdgeHeight() + 1);
		expandableEdges.add(newEdgeCost);
	    }
	}
	LinkedHashSet<EdgeCost> toRemove = new LinkedHashSet<EdgeCost>();
	// Other tree nodes for the same vertex may still hold entries for the just-covered edge;
	// dropping them stops that edge being added twice.
	for (EdgeCost ec : expandableEdges) {
	    if (ec.getEdge() == currOutEdge) {
		toRemove.add(ec);
	    }
	}
	expandableEdges.removeAll(toRemove);
    }

    /**
     * Sets cost to height + 1 for every pending entry of the given node, so branching off a deeper
     * node costs more than off a shallow one.
     */
    private void updateCost(LinkedHashSet<EdgeCost> expandableEdges, TreeNode currTreeNode) {
	LinkedHashSet<EdgeCost> toUpdate = new LinkedHashSet<EdgeCost>();
	for (EdgeCost ec : expandableEdges) {
	    if (ec.getTreeNode() == currTreeNode) {
		toUpdate.add(ec);
	    }
	}
	for (EdgeCost ec : toUpdate) {
	    // Removing before the cost changes and re-adding afterwards also moves the entry to the
	    // end of iteration order, behind others on ties.
	    expandableEdges.remove(ec);
	    ec.setCost(ec.getEdgeHeight() + 1);
	    expandableEdges.add(ec);
	}
    }

    /**
     * Cuts at most one branch per call and recurses until no leaf yields a cut point, lowering
     * counts before each recursion.
     */
    private void pruneTree(Tree tree, HashMap<String, Integer> coveredEdges) {
	List<TreeNode> leafNodes = tree.getLeafNodes();
	TreeNode canCutPoint = null;
	// Pick 1 node to remove if possible based on respective edge coverages
	for (TreeNode leafNode : leafNodes) {
	    canCutPoint = cutTree(tree, leafNode, coveredEdges);
	    if (canCutPoint != null) {
		break;
	    }
	}

	if (canCutPoint != null) {
	    TreeNode parent, current;
	    parent = tree.getParent(canCutPoint);
	    current = canCutPoint;
	    // Walks down the single-child chain from the cut point, lowering each edge's count and
	    // deleting its nodes.
	    while (current != null) {
		String outEdgeString = parent.getVertex() + "##" + current.getVertex();
		Integer numOfCoverages = coveredEdges.get(outEdgeString);
		coveredEdges.put(outEdgeString, --numOfCoverages);
		parent = current;
		current = tree.getChild(parent);
		tree.removeVertex(parent);
	    }
	    pruneTree(tree, coveredEdges);
	}
    }

    /**
     * @param tree
     * @param leafNode
     * @param coveredEdges
     * @return the Node to remove null if the branch for leafNode cannot be removed
     */
    private TreeNode cutTree(Tree tree, TreeNode leafNode, HashMap<String, Integer> coveredEdges) {
	boolean loop = true;
	// Counts edges this climb already plans to remove, so an edge string repeated on one path is
	// not treated as spare twice.
	HashMap<String, Integer> alreadyCut = new HashMap<String, Integer>();
	TreeNode current = leafNode;
	while (loop) {
	    TreeNode parent = tree.getParent(current);
	    String edgeS = parent.getVertex() + "##" + current.getVertex();
	    Integer coveredNumber = coveredEdges.get(edgeS);
	    int toCover = esg.getNumberOfEdges(parent.getVertex(), current.getVertex());
	    Integer alreadyRemoved = alreadyCut.get(edgeS);
	    if (alreadyRemoved == null) {
		alreadyRemoved = new Integer(0);
	    }
	    // Example: a count of 3 against one graph edge and nothing planned gives 3 > 1, so the
	    // edge is spare; equality returns null.
	    if (coveredNumber <= (toCover + alreadyRemoved)) { // if cannot remove anymore
		return null;
	    } else {
		if (tree.outDegreeOf(parent) > 1) {
		    // remove the current branch from parent
		    loop = false;
		} else {
		    alreadyCut.put(edgeS, ++alreadyRemoved);
		    current = parent;
		}
	    }
	}
	return current;
    }

    private void completeTree(Tree tree, HashMap<String, Integer> coveredEdges) {
	List<TreeNode> leafNodes = tree.getLeafNodes();
	for (TreeNode tnode : leafNodes) {
	    // Leaves named "]" count as finished and get no path appended.
	    if (!(tnode.getVertex().name.equals("]"))) {
		DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path = new DijkstraShortestPath<>(esg,
			(tnode.getVertex()), esg.getEndVertex());
		appendPath(tree, tnode, path, coveredEdges);
	    }
	}
    }

    private void appendPath(Tree tree, TreeNode tnode, DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path,
	    HashMap<String, Integer> coveredEdges) {
	// Relies on every path edge already having a count, which holds once buildTree has covered all
	// edges.
	for (EventSequenceGraphEdge e : path.getPathEdgeList()) {
	    Integer numOfCoverages = coveredEdges.get(e.toString());
	    coveredEdges.put(e.toString(), ++numOfCoverages);
	    TreeNode childNode = new TreeNode(e.getTarget().name, e.getTarget());
	    tree.addVertex(childNode);
	    tree.addEdge(tnode, childNode);
	    tnode = childNode;
	}
    }

    public List<List<Vertex>> getSolution() {
	return this.solution;
    }

    public String getSolutionCesAsString() {
	StringBuilder string = new StringBuilder();
	numOfEvents = 0;
	for (List<Vertex> es : solution) {
	    // Subtracts the first and last vertices, so a four-vertex path counts as 2 events.
	    int pEvents = es.size() - 2;
	    String tCes = es.toString().replace("[[", "[");
	    tCes = tCes.replace("]]", "]");
	    string.append(pEvents + ": " + tCes + "\n");
	    numOfEvents += pEvents;
	}
	numOfCESs = solution.size();
	string.append("No. of CES: " + solution.size() + "\n");
	string.append("No. of Events: " + numOfEvents + "\n");
	return string.toString();
    }

    public List<List<Vertex>> getCESs() {
	// Returns a new outer list holding the same inner sequence lists; it is empty, not null,
	// before calculateCes.
	List<List<Vertex>> cess = new LinkedList<>();
	if (solution == null || solution.isEmpty()) {
	    return cess;
	}
	for (List<Vertex> ces : solution) {
	    cess.add(ces);
	}
	return cess;
    }

    /**
     * getSolutionCesAsString without the "No. of CES" and "No. of Events"
     * summary lines
     */
    public String getSolutionCesAsStringNoSummary() {
	StringBuilder string = new StringBuilder();
	// Leaves numOfEvents and numOfCESs untouched, so the average still needs
	// getSolutionCesAsString.
	for (List<Vertex> es : solution) {
	    String tCes = es.toString().replace("[[", "[");
	    tCes = tCes.replace("]]", "]");
	    string.append(tCes + "\n");
	}
	return string.toString();
    }

    public int getNumOfCESs() {
	return this.numOfCESs;
    }

    public int getNumOfEvents() {
	return this.numOfEvents;
    }

    public double getAverageTestCaseLength() {
	return ((double) numOfEvents) / ((double) numOfCESs);
    }
}
