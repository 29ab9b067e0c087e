/*
 * Generates test sequences from an event sequence graph as the root-to-leaf paths of a tree.
 * calculateCes first walks the graph breadth-first from the start vertex, expanding each graph
 * vertex once and adding one tree child per outgoing edge, counting each edge string in
 * coveredEdges. Every leaf not named "]" is then extended by a shortest path to the end vertex.
 * pruneTree then removes branches whose edges stay covered elsewhere, updating the same counts.
 * getSolutionCesAsString must run before the counters or the average are read.
 */
package com.github.teltevan.testingtree;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jgrapht.alg.DijkstraShortestPath;

public class ETAPruningEsg4wscSolver {
    EventSequenceGraph esg;

    private List<List<Vertex>> solution;
    /**
     * Set only by getSolutionCesAsString; before that call both are 0 and getAverageTestCaseLength
     * returns NaN.
     */
    int numOfEvents, numOfCESs;

    public ETAPruningEsg4wscSolver(EventSequenceGraph esg) {
	this.esg = esg;
    }

    public void calculateCes() {
	ArrayList<TreeNode> queue = new ArrayList<TreeNode>();
	// Records vertices already expanded; a vertex reached again still gets a tree node but stays a
	// leaf, which keeps the tree finite on cyclic graphs.
	HashMap<Vertex, String> visited = new HashMap<Vertex, String>();
	Tree tree = new Tree();
	TreeNode tnode, childNode;

	Vertex cvertex = esg.getStartVertex();
	tnode = new TreeNode(cvertex.name, cvertex);
	tree.setRoot(tnode);
	queue.add(tnode);
	// Maps "source##target" to the number of tree edges using that name pair; parallel graph edges
	// share one count.
	HashMap<String, Integer> coveredEdges = new HashMap<String, Integer>();
	while (queue.size() >= 1) {
	    tnode = queue.remove(0);
	    if (visited.get(tnode.getVertex()) == null) {
		visited.put(tnode.getVertex(), "ok");
		for (EventSequenceGraphEdge outEdge : esg.outgoingEdgesOf(tnode.getVertex())) {
		    String outEdgeString = outEdge.toString();
		    if (coveredEdges.get(outEdgeString) == null) {
			coveredEdges.put(outEdgeString, new Integer(1));
		    } else {
			Integer numOfCoverages = coveredEdges.get(outEdgeString);
			coveredEdges.put(outEdgeString, ++numOfCoverages);
		    }

		    Vertex child = outEdge.getTarget();
		    childNode = new TreeNode(child.name, child);
		    tree.addVertex(childNode);
		    tree.addEdge(tnode, childNode);
		    queue.add(childNode);
		}
	    }
	}

	// Completion must precede pruning, since pruning compares counts that include the appended
	// paths.
	completeTree(tree, coveredEdges);
	pruneTree(tree, coveredEdges);

	this.solution = tree.getPathsToLeafNodes(esg);
    }

    /**
     * Cuts at most one branch per call and recurses until no leaf yields a cut point; the counts
     * are lowered before recursing, so later checks see the reduced coverage.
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
	    // deleting nodes until getChild returns null past the old leaf.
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

    private void pruneTree2(Tree tree, HashMap<String, Integer> coveredEdges) {
	List<TreeNode> leafNodes = tree.getLeafNodes();
	TreeNode canCutPoint;
	HashSet<TreeNode> canCutNodes = new HashSet<TreeNode>();
	// Pick nodes to remove if possible based on respective edge coverages
	for (TreeNode leafNode : leafNodes) {
	    canCutPoint = cutTree(tree, leafNode, coveredEdges);
	    if (canCutPoint != null) {
		canCutNodes.add(canCutPoint);
	    }
	}
	TreeNode parent, current;
	for (TreeNode n : canCutNodes) {
	    parent = tree.getParent(n);
	    current = n;
	    while (current != null) {
		parent = current;
		current = tree.getChild(parent);
		tree.removeVertex(parent);
	    }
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
	// Counts edges this climb already plans to remove, so an edge string met twice on one path, as
	// in A,B,A,B, is not treated as spare twice.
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
	    // Example: A##B counted 3 times with one A-to-B graph edge and none planned gives 3 > 1,
	    // so the edge is spare; a count of 1 ends with null and keeps the branch.
	    if (coveredNumber <= (toCover + alreadyRemoved)) { //if cannot remove anymore
		return null;
	    } else {
		// Stopping just below a branching parent keeps the root and the sibling paths intact.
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
	    // Leaves whose vertex is named "]" count as already finished and are not extended.
	    if (!(tnode.getVertex().name.equals("]"))) {
		DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path = new DijkstraShortestPath<>(esg,
			(tnode.getVertex()), esg.getEndVertex());
		appendPath(tree, tnode, path, coveredEdges);
	    }
	}
    }

    private void appendPath(Tree tree, TreeNode tnode, DijkstraShortestPath<Vertex, EventSequenceGraphEdge> path,
	    HashMap<String, Integer> coveredEdges) {
	// Relies on every path edge already having a count from the walk; each edge becomes a new node
	// chained under the previous one.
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
	    // List.toString adds its own brackets; this collapses the doubled bracket left when the
	    // first or last name is itself a bracket.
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
