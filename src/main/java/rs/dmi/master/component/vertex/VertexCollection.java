/*
 * Vertex sets as a long bitset, decoded during iteration through Vertex.VERTICES_BITMAP.
 */
package rs.dmi.master.component.vertex;

import java.util.Map;

import rs.dmi.master.component.AbstractComponentCollection;

public class VertexCollection extends AbstractComponentCollection<Vertex> {

	@Override
	protected Map<Long, Vertex> getBitComponentMap() {
		return Vertex.VERTICES_BITMAP;
	}

}
