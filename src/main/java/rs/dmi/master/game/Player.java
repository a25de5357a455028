/*
 * The two sides of the game; getNext switches to the other one.
 */
package rs.dmi.master.game;

public enum Player {
	MAKER, BREAKER;
	public static final Player[] VALUES = Player.values();

	public Player getNext() {
		if (this.equals(MAKER)) {
			return BREAKER;
		} else {
			return MAKER;
		}
	}
};
