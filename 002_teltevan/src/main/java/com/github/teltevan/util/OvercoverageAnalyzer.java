package com.github.teltevan.util;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.Vertex;

import java.util.List;

public class OvercoverageAnalyzer {

	private EventSequenceGraph esg;
	
	public OvercoverageAnalyzer(EventSequenceGraph esg) {
		this.esg = esg;
	}
	
	/**
	 * Does nothing; it holds no counts and prints nothing.
	 */
	public void analyzeTestSuite(List<List<Vertex>> testSuite) {
	}
	
	
}
