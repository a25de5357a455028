/*
 * Caches the winning player per game graph state; the shown implementations return null for
 * unknown states.
 */
package rs.dmi.master.lookuptable;

import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public interface LookupTable {

	Player getWinner(GameGraphState gameGraphState);
	void setWinner(GameGraphState gameGraphState, Player winner);
	
}
