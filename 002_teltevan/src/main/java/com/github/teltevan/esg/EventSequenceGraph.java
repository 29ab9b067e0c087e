/*
 * Holds a directed multigraph of events whose edges come from EventSequenceGraphEdgeFactory, so
 * several parallel edges may join the same two vertices. The start vertex is the first vertex
 * found with no incoming edge and the end vertex the first found with no outgoing edge. The
 * solvers root their trees at the start vertex and aim shortest paths at the end vertex. They use
 * the per-pair edge count to tell how many graph edges share one coverage key.
 */
package com.github.teltevan.esg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgrapht.graph.DirectedWeightedMultigraph;

public class EventSequenceGraph extends DirectedWeightedMultigraph<Vertex, EventSequenceGraphEdge> {

    private static final long serialVersionUID = -5671509923271452294L;
    private Vertex startVertex;
    private Vertex endVertex;
    private String name;

    public EventSequenceGraph() {
        super(new EventSequenceGraphEdgeFactory());
    }

    /**
     * Refreshes both boundary vertices, then collects the targets of the start vertex's outgoing
     * edges; the set collapses parallel edges into one entry.
     */
    public Set<Vertex> getStartVerticeSet() {
        Set<Vertex> startVerticeSet = new HashSet<Vertex>();
        this.setStartVertex();
        this.setEndVertex();

        for (EventSequenceGraphEdge edge : this.outgoingEdgesOf(startVertex)) {
            startVerticeSet.add(edge.getTarget());
        }
        return startVerticeSet;
    }

    public Set<Vertex> getEndVerticeSet() {
        Set<Vertex> endVerticeSet = new HashSet<Vertex>();
        this.setStartVertex();
        this.setEndVertex();
        for (EventSequenceGraphEdge edge : this.incomingEdgesOf(endVertex)) {
            endVerticeSet.add(edge.getSource());
        }
        return endVerticeSet;
    }

    /**
     * Searches only while nothing is cached, so the first source found stays fixed; with several
     * in-degree-0 vertices the pick follows vertexSet() iteration order, and with none the field
     * stays null.
     */
    public void setStartVertex() {
        if (this.startVertex == null) {
            for (Vertex v : vertexSet()) {
                if (this.inDegreeOf(v) == 0) {
                    this.startVertex = v;
                    break;
                }
            }
        }
    }

    public Vertex getStartVertex() {
        if (startVertex == null) {
            setStartVertex();
        }
        return this.startVertex;
    }

    /**
     * Unlike setStartVertex, this rescans on every call and overwrites the field; if no vertex has
     * out-degree 0 the previous value is kept.
     */
    public void setEndVertex() {
        for (Vertex v : vertexSet()) {
            if (this.outDegreeOf(v) == 0) {
                this.endVertex = v;
                break;
            }
        }
    }

    public Vertex getEndVertex() {
        if (endVertex == null) {
            this.setEndVertex();
        }
        return this.endVertex;
    }

    public Set<Vertex> getSuccessorsOf(Vertex v) {
        Set<Vertex> s = new HashSet<Vertex>();
        for (EventSequenceGraphEdge edge : this.outgoingEdgesOf(v)) {
            s.add(edge.getTarget());
        }
        return s;
    }

    /**
     * Keeps one entry per outgoing edge, so two parallel A-to-B edges give [B, B] where
     * getSuccessorsOf gives {B}.
     */
    public List<Vertex> getListOfSuccessorsOf(Vertex v) {
        List<Vertex> s = new ArrayList<Vertex>();
        for (EventSequenceGraphEdge edge : this.outgoingEdgesOf(v)) {
            s.add(edge.getTarget());
        }
        return s;
    }

    public int getNumberOfNodes() {
        return vertexSet().size();
    }

    public int getNumberOfEdges() {
        return edgeSet().size();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Matches targets by identity, not equals; the solvers compare this count with coverage counts
     * to decide whether a tree branch can go.
     */
    public int getNumberOfEdges(Vertex v1, Vertex v2) {
        int ret = 0;
        for (EventSequenceGraphEdge e : this.outgoingEdgesOf(v1)) {
            if (e.getTarget() == v2) {
                ret++;
            }
        }
        return ret;
    }

}
