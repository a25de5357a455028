/*
 * Holds one game position as Maker's and Breaker's edge collections, plus the edge that a
 * relabelling sent the [0, 1] edge to. Ordering, equality and hashing use only the two edge
 * collections, so two states that differ only in zeroOneEdgeImage compare as equal.
 */
package rs.dmi.master.isomorphism;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.game.CompleteGameGraph;

/**
 * Game graph configuration.
 * 
 */
public class GameGraphState implements Comparable<GameGraphState> {

	// Edge originally on [0, 1] position in the graph before transforming.
	private Edge zeroOneEdgeImage;

	// Maker's collection of edges.
	private EdgeCollection makersEdges;

	// Breaker's collection of edges.
	private EdgeCollection breakersEdges;

	/**
	 * Starts an empty position; zeroOneEdgeImage stays null until it is set.
	 */
	public GameGraphState() {
		makersEdges = new EdgeCollection();
		breakersEdges = new EdgeCollection();
	}

	/**
	 * Takes the graph's edge collections as its getters return them, and records the [0, 1] edge
	 * as its own image, as for a graph that has not been relabelled.
	 */
	public GameGraphState(CompleteGameGraph completeGameGraph) {
		zeroOneEdgeImage = Edge.ZERO_ONE_EDGE;
		makersEdges = completeGameGraph.getMakersEdges();
		breakersEdges = completeGameGraph.getBreakersEdges();
	}

	public EdgeCollection getMakersEdges() {
		return makersEdges;
	}

	public void setMakersEdges(EdgeCollection makersEdges) {
		this.makersEdges = makersEdges;
	}

	public EdgeCollection getBreakersEdges() {
		return breakersEdges;
	}

	public void setBreakersEdges(EdgeCollection breakersEdges) {
		this.breakersEdges = breakersEdges;
	}

	public Edge getZeroOneEdgeImage() {
		return zeroOneEdgeImage;
	}

	public void setZeroOneEdgeImage(Edge zeroOneEdgeImage) {
		this.zeroOneEdgeImage = zeroOneEdgeImage;
	}

	/**
	 * Counts the edges claimed by either player, e.g. 3 Maker edges and 2 Breaker edges give 5.
	 */
	public int getSize() {
		return makersEdges.getSize() + breakersEdges.getSize();
	}

	@Override
	public int compareTo(GameGraphState other) {
		// Orders by Maker's bitset first and looks at Breaker's only on a tie. The comparison is
		// on signed long values, so a bitset with its highest bit set sorts before any bitset
		// without it.
		if (makersEdges.getBitset() < other.getMakersEdges().getBitset()) {
			return -1;
		} else if (makersEdges.getBitset() > other.getMakersEdges().getBitset()) {
			return 1;
		}

		if (breakersEdges.getBitset() < other.getBreakersEdges().getBitset()) {
			return -1;
		} else if (breakersEdges.getBitset() > other.getBreakersEdges().getBitset()) {
			return 1;
		}
		return 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((breakersEdges == null) ? 0 : breakersEdges.hashCode());
		result = prime * result + ((makersEdges == null) ? 0 : makersEdges.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GameGraphState other = (GameGraphState) obj;
		if (breakersEdges == null) {
			if (other.breakersEdges != null)
				return false;
		} else if (!breakersEdges.equals(other.breakersEdges))
			return false;

		if (makersEdges == null) {
			if (other.makersEdges != null)
				return false;
		} else if (!makersEdges.equals(other.makersEdges))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder("Maker: ").append(makersEdges).append(" ").append("Breaker: ").append(breakersEdges)
				.append("\n").toString();
	}
}
