/*
 * Base for canonical labelling strategies: a subclass picks a vertex permutation, and the shared
 * helper rebuilds the game state under it.
 */
package rs.dmi.master.isomorphism.canonicallabel;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.isomorphism.GameGraphState;

public abstract class AbstractCanonicalLabelingAlgorithm {
	/**
	 * Passes the fixed zero-one edge and every maker and breaker edge through getMappedEdge,
	 * keeping each edge's owner.
	 */
	protected static GameGraphState relabelGameGraph(CompleteGameGraph gameGraph, int[] vertexMap) {
		GameGraphState relabelled = new GameGraphState();
		relabelled.setZeroOneEdgeImage(Edge.ZERO_ONE_EDGE.getMappedEdge(vertexMap));
		for (Edge edge : gameGraph.getMakersEdges()) {
			relabelled.getMakersEdges().add(edge.getMappedEdge(vertexMap));
		}
		for (Edge edge : gameGraph.getBreakersEdges()) {
			relabelled.getBreakersEdges().add(edge.getMappedEdge(vertexMap));
		}
		return relabelled;
	}
	
	public abstract String getName();
	
	public abstract GameGraphState getCanonicalGraph(CompleteGameGraph gameGraph);
}
