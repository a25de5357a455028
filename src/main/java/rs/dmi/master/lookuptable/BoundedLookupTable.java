/*
 * Splits cached winners between two tables built by the subclass. States whose size is at most
 * depth go to the first table and larger ones go to the second. Each setWinner counts one entry
 * for its table, even when that state was already stored. When the two counts together reach
 * maxEntries, the second table is replaced by an empty one, so only deeper states are ever
 * dropped.
 */
package rs.dmi.master.lookuptable;

import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public abstract class BoundedLookupTable<T extends LookupTable> implements LookupTable {

	private final int maxEntries;
	
	private final int depth;
	
	private T firstTable;
	
	private T secondTable;
	
	private int firstEntries;
	
	private int secondEntries;
	
	public BoundedLookupTable(int maxEntries, int depth) {
		this.maxEntries = maxEntries;
		this.depth = depth;
		this.firstTable = createLookupTable();
		this.secondTable = createLookupTable();
		this.firstEntries = 0;
		this.secondEntries = 0;
	}
	
	@Override
	public Player getWinner(GameGraphState gameGraphState) {
		return getLookupTable(gameGraphState).getWinner(gameGraphState);
	}

	@Override
	public void setWinner(GameGraphState gameGraphState, Player winner) {
		newEntry(gameGraphState);
		// Example: maxEntries 100 with 60 shallow and 40 deep counts triggers the reset. The new
		// entry then goes into the fresh second table or into the first one. Once firstEntries
		// alone reaches maxEntries, every call resets the second table.
		if (firstEntries + secondEntries >= maxEntries) {
			//reset second lookup table
			secondTable = createLookupTable();
			System.out.println("clean " + firstEntries + " " + secondEntries);
			secondEntries = 0;
		}
		getLookupTable(gameGraphState).setWinner(gameGraphState, winner);
	}
	
	private T getLookupTable(GameGraphState gameGraphState) {
		// Routing here must match newEntry, or the counts would drift from the tables they
		// describe.
		if (gameGraphState.getSize() <= depth) {
			return firstTable;
		} else {
			return secondTable;
		}
	}
	
	private void newEntry(GameGraphState gameGraphState) {
		if (gameGraphState.getSize() <= depth) {
			firstEntries++;
		} else {
			secondEntries++;
		}
	}

	protected abstract T createLookupTable();

}
