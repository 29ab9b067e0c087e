/*
 * Edge that keeps its own source and target vertices and prints as "source##target" from their
 * names; the solvers use that string as the coverage key, so parallel edges share a key.
 */
package com.github.teltevan.esg;

import org.jgrapht.graph.DefaultWeightedEdge;

public class EventSequenceGraphEdge extends DefaultWeightedEdge {

    private static final long serialVersionUID = -1815236664193397453L;
    Vertex Source;
    Vertex Target;

    public EventSequenceGraphEdge(Vertex source, Vertex target) {
        this.Source = source;
        this.Target = target;
    }

    @Override
    public Vertex getSource() {
        return Source;
    }

    @Override
    public Vertex getTarget() {
        return Target;
    }

    @Override
    public String toString() {
        return Source.toString() + "##" + Target.toString();
    }

}
