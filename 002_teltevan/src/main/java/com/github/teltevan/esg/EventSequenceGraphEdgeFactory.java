/*
 * Lets the multigraph create each new edge as an EventSequenceGraphEdge holding the given
 * endpoints.
 */
package com.github.teltevan.esg;

import org.jgrapht.EdgeFactory;

public class EventSequenceGraphEdgeFactory implements EdgeFactory<Vertex, EventSequenceGraphEdge> {

    @Override
    public EventSequenceGraphEdge createEdge(Vertex sourceVertex, Vertex targetVertex) {
        return new EventSequenceGraphEdge(sourceVertex, targetVertex);
    }
}
