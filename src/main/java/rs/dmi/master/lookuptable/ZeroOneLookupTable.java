/*
 * Shards cached winners by the state's zero-one edge image. Each edge gets its own
 * TLongSetMapLookupTable, and both methods delegate to the shard for that image.
 */
package rs.dmi.master.lookuptable;

import java.util.HashMap;
import java.util.Map;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.vertex.Vertex;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public class ZeroOneLookupTable implements LookupTable {

	private Map<Edge, LookupTable> zeroOneEdgeImageLookupTable;
	
	public ZeroOneLookupTable() {
		this.zeroOneEdgeImageLookupTable = new HashMap<>();
		// Fills one shard for each pair i > j below Vertex.MAX_VERTICES, the lower triangle of
		// Edge.EDGES. getZeroOneEdgeImage must return one of these keys for get to find a shard.
		for (int i = 1; i < Vertex.MAX_VERTICES; i++) {
			for (int j = 0; j < i; j++) {
				zeroOneEdgeImageLookupTable.put(Edge.EDGES[i][j], new TLongSetMapLookupTable());
			}
		}
	}
	
	@Override
	public Player getWinner(GameGraphState gameGraphState) {
		return zeroOneEdgeImageLookupTable.get(gameGraphState.getZeroOneEdgeImage()).getWinner(gameGraphState);
	}

	@Override
	public void setWinner(GameGraphState gameGraphState, Player winner) {
		zeroOneEdgeImageLookupTable.get(gameGraphState.getZeroOneEdgeImage()).setWinner(gameGraphState, winner);
	}

}
