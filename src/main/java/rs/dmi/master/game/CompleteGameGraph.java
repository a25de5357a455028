/*
 * Tracks a game on a complete graph where each edge starts free unless excluded. useEdge moves an
 * edge into the used set and the claiming player's set, and raises that player's degree at both
 * endpoints. freeEdge reverses exactly that, so the two calls must pair up with the same player.
 * The next player is derived from the used-edge count via GamePlay. Equality and hashing look only
 * at the four edge bitsets, not at vertex degrees.
 */
package rs.dmi.master.game;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.component.vertex.Vertex;

public class CompleteGameGraph {
	
	private final int numberOfVertices;
	private final List<Vertex> vertexList;
	
	private final EdgeCollection makersEdges;
	private final EdgeCollection breakersEdges;
	
	private final EdgeCollection freeEdges;
	private final EdgeCollection usedEdges;
	
	private final GamePlay gamePlay;
	
	public CompleteGameGraph(int numberOfVertices, GamePlay gamePlay, Edge... excludeEdges) {
		this.numberOfVertices = numberOfVertices;
		this.vertexList = new ArrayList<Vertex>();
		for(int i = 0; i < numberOfVertices; i++) {
			vertexList.add(new Vertex(i));
		}
		this.makersEdges = new EdgeCollection();
		this.breakersEdges = new EdgeCollection();
		
		this.usedEdges = new EdgeCollection();
		
		this.freeEdges = new EdgeCollection();
		// Every unordered pair i > j below numberOfVertices is added once, so 5 vertices give 10
		// free edges. More than Vertex.MAX_VERTICES vertices would index past the EDGES table.
		for(int i = 1; i < numberOfVertices; i++) {
			for(int j = 0; j < i; j++) {
				freeEdges.add(Edge.EDGES[i][j]);
			}
		}
		// Excluded edges start in no set, so getFreeEdges does not offer them and they do not
		// count toward usedEdges.
		for(Edge edge : excludeEdges) {
			freeEdges.remove(edge);
		}
		this.gamePlay = gamePlay;
	}
	
	/**
	 * Does not check that the edge is free. Using the same edge twice leaves the bitsets unchanged
	 * but raises the degrees twice.
	 */
	public void useEdge(Edge edge, Player player) {
		freeEdges.remove(edge);
		usedEdges.add(edge);
		if(Player.MAKER.equals(player)) {
			makersEdges.add(edge);
			vertexList.get(edge.getFirstVertex()).incMakerDeg();
			vertexList.get(edge.getSecondVertex()).incMakerDeg();
		} else {
			breakersEdges.add(edge);
			vertexList.get(edge.getFirstVertex()).incBreakerDeg();
			vertexList.get(edge.getSecondVertex()).incBreakerDeg();
		}
	}
	
	public void freeEdge(Edge edge, Player player) {
		freeEdges.add(edge);
		usedEdges.remove(edge);
		if(Player.MAKER.equals(player)) {
			makersEdges.remove(edge);
			vertexList.get(edge.getFirstVertex()).decMakerDeg();
			vertexList.get(edge.getSecondVertex()).decMakerDeg();
		} else {
			breakersEdges.remove(edge);
			vertexList.get(edge.getFirstVertex()).decBreakerDeg();
			vertexList.get(edge.getSecondVertex()).decBreakerDeg();
		}
	}

	public int getNumberOfVertices() {
		return numberOfVertices;
	}

	public EdgeCollection getMakersEdges() {
		return makersEdges;
	}

	public EdgeCollection getBreakersEdges() {
		return breakersEdges;
	}

	public EdgeCollection getFreeEdges() {
		return freeEdges;
	}
	
	public EdgeCollection getUsedEdges() {
		return usedEdges;
	}
	
	public Player getStartPlayer() {
		return gamePlay.getFirstPlayer();
	}
	
	/**
	 * Under one-move-each rules, an even number of used edges gives the starting player and an odd
	 * number gives the other.
	 */
	public Player getNextPlayer() {
		return gamePlay.getNextPlayer(usedEdges.getSize());
	}

	public List<Vertex> getVertexList() {
		return vertexList;
	}
	
	/**
	 * Without a comparator it returns the live freeEdges set, so later changes show through. With
	 * one, it copies the free edges into an array and sorts that, giving a snapshot.
	 */
	public Iterable<Edge> getFreeEdges(Comparator<Edge> comparator) {
		if(comparator == null) {
			return freeEdges;
		}
		final Edge[] sorted = new Edge[freeEdges.getSize()];
		int i = 0;
		for(Edge freeEdge : freeEdges) {
			sorted[i++] = freeEdge;
		}
		Arrays.sort(sorted, comparator);
		return Arrays.asList(sorted);
	}
	
	/**
	 * Writes one line holding two decimal numbers, the maker bitset and then the breaker bitset,
	 * separated by a comma.
	 */
	public void write(PrintWriter writer) {
		writer.print(makersEdges.getBitset());
		writer.print(',');
		writer.print(breakersEdges.getBitset());
		writer.println();
	}

	@Override
	public String toString() {
		return new StringBuilder("Maker: ").append(makersEdges).append("\n").append("Breaker: ").append(breakersEdges).toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((breakersEdges == null) ? 0 : breakersEdges.hashCode());
		result = prime * result
				+ ((freeEdges == null) ? 0 : freeEdges.hashCode());
		result = prime * result
				+ ((makersEdges == null) ? 0 : makersEdges.hashCode());
		result = prime * result
				+ ((usedEdges == null) ? 0 : usedEdges.hashCode());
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
		CompleteGameGraph other = (CompleteGameGraph) obj;
		if (breakersEdges == null) {
			if (other.breakersEdges != null)
				return false;
		} else if (!breakersEdges.equals(other.breakersEdges))
			return false;
		if (freeEdges == null) {
			if (other.freeEdges != null)
				return false;
		} else if (!freeEdges.equals(other.freeEdges))
			return false;
		if (makersEdges == null) {
			if (other.makersEdges != null)
				return false;
		} else if (!makersEdges.equals(other.makersEdges))
			return false;
		if (usedEdges == null) {
			if (other.usedEdges != null)
				return false;
		} else if (!usedEdges.equals(other.usedEdges))
			return false;
		return true;
	}
	
}
