/*
 * Caches a winner per game state in a two-level hash map. The outer key is the makers' edge bitset
 * and the inner key is the breakers' edge bitset, and a miss at either level returns null.
 */
package rs.dmi.master.lookuptable;

import java.util.HashMap;
import java.util.Map;

import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public class BasicLookupTable implements LookupTable {

	private Map<Long, Map<Long, Player>> lookup;
	
	/**
	 * Scratch reference reused by getWinner and setWinner; it carries nothing from one call to the
	 * next.
	 */
	private Map<Long, Player> temp;

	public BasicLookupTable() {
		this.lookup = new HashMap<>();
	}

	@Override
	public Player getWinner(GameGraphState gameGraphState) {
		temp = lookup.get(gameGraphState.getMakersEdges().getBitset());
		if (temp != null) {
			return temp.get(gameGraphState.getBreakersEdges().getBitset());
		} else {
			return null;
		}
	}

	@Override
	public void setWinner(GameGraphState gameGraphState, Player winner) {
		
		// Creates the inner map on the first winner stored for a given makers' bitset.
		temp = lookup.get(gameGraphState.getMakersEdges().getBitset());
		if (temp == null) {
			temp = new HashMap<>();
			lookup.put(gameGraphState.getMakersEdges().getBitset(), temp);
		}
		temp.put(gameGraphState.getBreakersEdges().getBitset(), winner);
	}

}
