/*
 * Works the same two-level way as the boxed-map table, but with primitive Trove maps. The makers'
 * bitset leads to a long-to-byte map from the breakers' bitset to the winner's ordinal.
 */
package rs.dmi.master.lookuptable;

import gnu.trove.map.TLongByteMap;
import gnu.trove.map.TLongObjectMap;
import gnu.trove.map.hash.TLongByteHashMap;
import gnu.trove.map.hash.TLongObjectHashMap;

import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public class TBasicLookupTable implements LookupTable {

	private TLongObjectMap<TLongByteMap> lookup;

	public TBasicLookupTable() {
		this.lookup = new TLongObjectHashMap<>();
	}

	@Override
	public Player getWinner(GameGraphState gameGraphState) {
		TLongByteMap temp = lookup.get(gameGraphState.getMakersEdges().getBitset());
		if (temp != null) {
			byte value = temp.get(gameGraphState.getBreakersEdges().getBitset());
			// -1 is the no-entry value given to every inner map, so it marks a missing breakers'
			// key. Any other byte is an index into Player.VALUES.
			if (value != -1) {
				return Player.VALUES[value];
			} 
		} 
		return null;
		
	}

	@Override
	public void setWinner(GameGraphState gameGraphState, Player winner) {
		TLongByteMap temp = lookup.get(gameGraphState.getMakersEdges().getBitset());
		if (temp == null) {
			// Capacity 10, load factor 0.5, and -1 as both the no-entry key and value, which
			// getWinner depends on.
			temp = new TLongByteHashMap(10, 0.5f, -1L, (byte) -1);
			lookup.put(gameGraphState.getMakersEdges().getBitset(), temp);
		}
		temp.put(gameGraphState.getBreakersEdges().getBitset(), (byte) winner.ordinal());
	}

}
