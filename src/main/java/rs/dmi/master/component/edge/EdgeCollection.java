/*
 * Edge sets stored as one long bitset, whose bits are turned back into edges through
 * Edge.EDGES_BITMAP during iteration.
 */
package rs.dmi.master.component.edge;

import java.util.List;
import java.util.Map;

import rs.dmi.master.component.AbstractComponentCollection;
import rs.dmi.master.component.vertex.Vertex;

public class EdgeCollection extends AbstractComponentCollection<Edge> {

	public EdgeCollection() {
	}

	public EdgeCollection(String bitset) {
		super(bitset);
	}

	public EdgeCollection(EdgeCollection edgeCollection) {
		super(edgeCollection);
	}

	/**
	 * Adds the edge between each pair of consecutive vertices, so a path of n vertices yields at
	 * most n-1 edges; an edge that appears again only sets its bit once.
	 */
	public EdgeCollection(List<Integer> vertexPath) {
		this();
		for (int i = 1; i < vertexPath.size(); i++) {
			add(Edge.EDGES[vertexPath.get(i - 1)][vertexPath.get(i)]);
		}
	}

	public boolean contains(Vertex i, Vertex j) {
		return contains(Edge.EDGES[i.getIndex()][j.getIndex()]);
	}

	@Override
	protected Map<Long, Edge> getBitComponentMap() {
		return Edge.EDGES_BITMAP;
	}
}
