/*
 * Keeps one map per winner, each from the makers' bitset to a set of breakers' bitsets, so a
 * state's winner is the map whose set holds it. getWinner checks MAKER before BREAKER, so a state
 * stored under both reports MAKER.
 */
package rs.dmi.master.lookuptable;

import gnu.trove.map.TLongObjectMap;
import gnu.trove.map.hash.TLongObjectHashMap;
import gnu.trove.set.TLongSet;
import gnu.trove.set.hash.TLongHashSet;

import java.util.EnumMap;

import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public class TLongSetMapLookupTable implements LookupTable {

	/**
	 * For each winner, maps the bitset of maker edges
	 * to the set of bitsets of breaker edges.
	 */
	private EnumMap<Player, TLongObjectMap<TLongSet>> lookup;

	public TLongSetMapLookupTable() {
		// Both maps are created up front, so the lookups in getWinner never meet a null outer map
		// for MAKER or BREAKER.
		this.lookup = new EnumMap<>(Player.class);
		this.lookup.put(Player.MAKER, new TLongObjectHashMap<TLongSet>());
		this.lookup.put(Player.BREAKER, new TLongObjectHashMap<TLongSet>());
	}

	@Override
	public Player getWinner(GameGraphState gameGraphState) {
		TLongSet temp;
		temp = lookup.get(Player.MAKER).get(gameGraphState.getMakersEdges().getBitset());
		if (temp != null && temp.contains(gameGraphState.getBreakersEdges().getBitset())) {
			return Player.MAKER;
		}
		temp = lookup.get(Player.BREAKER).get(gameGraphState.getMakersEdges().getBitset());
		if (temp != null && temp.contains(gameGraphState.getBreakersEdges().getBitset())) {
			return Player.BREAKER;
		}
		return null;
	}

	@Override
	public void setWinner(GameGraphState gameGraphState, Player winner) {
		TLongSet temp;
		// Storing a state under one winner leaves any earlier entry for the same state in the
		// other winner's map untouched.
		temp = lookup.get(winner).get(gameGraphState.getMakersEdges().getBitset());
		if (temp == null) {
			temp = new TLongHashSet();
			lookup.get(winner).put(gameGraphState.getMakersEdges().getBitset(), temp);
		}
		temp.add(gameGraphState.getBreakersEdges().getBitset());
	}

}
