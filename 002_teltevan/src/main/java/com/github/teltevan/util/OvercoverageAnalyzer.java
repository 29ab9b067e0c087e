package com.github.teltevan.util;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.EventSequenceGraphEdge;
import com.github.teltevan.esg.Vertex;

import java.util.HashMap;
import java.util.List;

public class OvercoverageAnalyzer {

	private EventSequenceGraph esg;
	
	public OvercoverageAnalyzer(EventSequenceGraph esg) {
		this.esg = esg;
	}
	
	/**
	 * Prints each edge that the test suite covers more than once, with how often it is covered.
	 * A pair of events with parallel edges counts toward the one of them covered least so far.
	 */
	public void analyzeTestSuite(List<List<Vertex>> testSuite) {
		
		HashMap<EventSequenceGraphEdge, Integer> coverage = new HashMap<EventSequenceGraphEdge, Integer>();
		for(List<Vertex> testCase : testSuite) {
			// for each two consecutive events
			for(int i = 0; i < testCase.size() - 1; i++) {
				EventSequenceGraphEdge least = null;
				for(EventSequenceGraphEdge e : esg.getAllEdges(testCase.get(i), testCase.get(i + 1))) {
					if(least == null || count(coverage, e) < count(coverage, least)) {
						least = e;
					}
				}
				if(least != null) {
					coverage.put(least, count(coverage, least) + 1);
				}
			}
		}
		
		// print the edges covered more than once
		for(EventSequenceGraphEdge e : esg.edgeSet()) {
			if(count(coverage, e) > 1) {
				System.out.println(e + ": " + count(coverage, e));
			}
		}
	}
	
	private int count(HashMap<EventSequenceGraphEdge, Integer> coverage, EventSequenceGraphEdge e) {
		Integer n = coverage.get(e);
		return n == null ? 0 : n;
	}
	
	
}
