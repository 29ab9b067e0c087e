/*
 * Measures how much of an event sequence graph's edge set a test suite covers. Each test case is
 * walked one pair of consecutive events at a time, and the graph's edges between each pair decide
 * which edge counts as covered. Uncovered edges are printed, and the covered fraction is stored
 * for getEdgeCoverage, which reads 0.0 until analyzeTestSuite runs.
 */
package com.github.teltevan.util;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CoverageAnalyzer {
	
	private EventSequenceGraph esg;
	private double edgeCoverage = 0.0;
	
	public CoverageAnalyzer(EventSequenceGraph esg) {
		this.esg = esg;
	}
	
	public void analyzeTestSuite(List<List<Vertex>> testSuite) {
		
		// all covered edges
		HashSet<EventSequenceGraphEdge> covEdges = new HashSet<EventSequenceGraphEdge>();
		for(List<Vertex> testCase : testSuite) {
			// for each two consecutive events
			for(int i = 0; i < testCase.size() - 1; i++) {
				Vertex v1 = testCase.get(i);
				Vertex v2 = testCase.get(i + 1);
				Set<EventSequenceGraphEdge> edges = esg.getAllEdges(v1, v2);
				// A pair with no connecting edge only prints ERROR and adds no edge.
				if(edges.size() == 0) {
					System.out.println("ERROR");
				}
				
				// if one edge only => must be covered
				else if(edges.size() == 1) {
					covEdges.add(edges.iterator().next());
				}
				else {
					// With parallel edges, an uncovered one is counted if any is already covered,
					// so repeated pairs spread over the parallel edges.
					EventSequenceGraphEdge contained = containsAny(covEdges, edges);
					if(contained!=null) {
						insertDifferentOneFromIn(edges, contained, covEdges);
					}
					else {
						covEdges.add(edges.iterator().next());
					}
				}
			}
		}
		
		// print the edges not covered
		for(EventSequenceGraphEdge e : esg.edgeSet()) {
			if(!covEdges.contains(e)) {
				System.out.println(e);
			}
		}
		
		// Example: 6 covered out of 8 edges gives 0.75; an empty graph gives 0.0/0.0, which is
		// NaN.
		edgeCoverage = (double)covEdges.size() / (double)esg.edgeSet().size(); 
	}
	
	private void insertDifferentOneFromIn(Set<EventSequenceGraphEdge> edges, EventSequenceGraphEdge contained, HashSet<EventSequenceGraphEdge> covEdges) {
		// edges has at least two elements here, so one still remains after contained is removed.
		edges.remove(contained);
		covEdges.add(edges.iterator().next());
	}
	
	private EventSequenceGraphEdge containsAny(HashSet<EventSequenceGraphEdge> covEdges, Set<EventSequenceGraphEdge> edges) {
		for(EventSequenceGraphEdge e : edges) {
			if(covEdges.contains(e)) {
				return e;
			}
		}
		return null;
	}

	public double getEdgeCoverage() {
		return edgeCoverage;
	}
	
	
}
