package com.github.teltevan.util;

import com.github.teltevan.esg.EventSequenceGraph;
import com.github.teltevan.esg.GenericVertex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public class FileToModel {

	File file;
	HashMap<String, GenericVertex> eventsMap;

	// TODO for now, we do not extract the Events
	// they are directly created during this process and added to the EventSequenceGraph
	
	public FileToModel(File file){
		this.file = file;
	}
	
	/**
	 * Reads one edge per line as source->target, skipping blank lines and lines starting with #.
	 * On a read error or malformed line the stack trace is printed and the partly built graph is
	 * returned.
	 */
	public EventSequenceGraph getESG() {
		eventsMap = new HashMap<String, GenericVertex>();
		EventSequenceGraph esg = new EventSequenceGraph();
		try {
            BufferedReader reader = new BufferedReader(new FileReader(this.file));
            String line = "";
            
            while((line = reader.readLine()) != null){
            	line = line.trim();
            	
            //  comment line or blank line
            	if(line.equals("") || line.startsWith("#")) {
            		continue;
            	}
    
            // edge in the format %s->%s
            	addEdge(esg, line);
            }
            return esg;
        }
        catch (Exception e){
            e.printStackTrace();
        }
		return esg;
	}
	
	private void addEdge(EventSequenceGraph esg, String line) throws Exception {
		
		// split into source and target events
		String[] token = line.split("->");
		// Lines with zero or several arrows are rejected, which stops the whole read.
		if(token.length != 2) {
			throw new Exception("Wrong edge");
		}
		String sourceEvent = token[0].trim();
		String targetEvent = token[1].trim();
		
		// if event does not exist, it is created and placed into the graph
		GenericVertex sourceNode = getNode(esg, sourceEvent);
		GenericVertex targetNode = getNode(esg, targetEvent);
		
		esg.addEdge(sourceNode, targetNode);
	}
	
	private GenericVertex getNode(EventSequenceGraph esg, String event) {
		
		GenericVertex node = eventsMap.get(event);
		if(node == null) {
			// Text after # only tells vertices apart: "A#1" and "A#2" are two vertices, both named
			// A.
			String actualEventName = event.split("#")[0];
			node = new GenericVertex(actualEventName, "", "", false);
			esg.addVertex(node);
			eventsMap.put(event, node);
		}
		
		return node;
	}
}
