/*
 * Fills a BoundedLookupTable whose parts are TLongSetMapLookupTables made by the overridden
 * createLookupTable. When a third entry fills the table, the state with three claimed edges is
 * forgotten, while the two-edge state and the new entry are kept.
 */
package rs.dmi.master.lookuptable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import rs.dmi.master.Programs;
import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

class BoundedLookupTableTest {

	@Test
	void fullTableDropsDeepStatesAndKeepsShallowOnes() throws Exception {
		LookupTable table = new BoundedLookupTable<LookupTable>(3, 2) {
			@Override
			protected LookupTable createLookupTable() {
				return new TLongSetMapLookupTable();
			}
		};
		// state gives Breaker one edge and Maker the rest, so shallow has two claimed edges, and
		// deep and deeper have three each.
		GameGraphState shallow = state(Edge.EDGES[0][1], Edge.EDGES[1][2]);
		GameGraphState deep = state(Edge.EDGES[0][1], Edge.EDGES[1][2], Edge.EDGES[2][3]);
		GameGraphState deeper = state(Edge.EDGES[0][1], Edge.EDGES[1][2], Edge.EDGES[3][4]);

		table.setWinner(shallow, Player.MAKER);
		table.setWinner(deep, Player.BREAKER);
		assertEquals(Player.BREAKER, table.getWinner(deep));
		// the third entry fills the table: the deep part is emptied before it is stored
		Programs.output(() -> table.setWinner(deeper, Player.MAKER));

		assertEquals(Player.MAKER, table.getWinner(shallow));
		assertNull(table.getWinner(deep));
		assertEquals(Player.MAKER, table.getWinner(deeper));
	}

	/**
	 * The first edge is Breaker's, the others Maker's.
	 */
	private static GameGraphState state(Edge breakers, Edge... makers) {
		GameGraphState state = new GameGraphState();
		state.getBreakersEdges().add(breakers);
		for (Edge edge : makers) {
			state.getMakersEdges().add(edge);
		}
		return state;
	}
}
