/*
 * Describes turn order as a repeating cycle whose period is makers' moves plus breakers' moves.
 * The first player takes the first numberOfFirstPlayerMoves slots of each cycle.
 */
package rs.dmi.master.game;

public class GamePlay {
	
	public static final GamePlay UNBIASED_MAKER_STARTS = new GamePlay(Player.MAKER, 1, 1);
	public static final GamePlay UNBIASED_BREAKER_STARTS = new GamePlay(Player.BREAKER, 1, 1);

	private Player firstPlayer;
	private Player secondPlayer;
	
	private int numberOfFirstPlayerMoves;
	
	private int period;
	
	public GamePlay(Player firstPlaying, int numberOfMakersMoves, int numberOfBreakersMoves) {
		this.firstPlayer = firstPlaying;
		if(Player.MAKER.equals(firstPlaying)) {
			numberOfFirstPlayerMoves = numberOfMakersMoves;
			this.secondPlayer = Player.BREAKER;
		} else {
			numberOfFirstPlayerMoves = numberOfBreakersMoves;
			this.secondPlayer = Player.MAKER;
		}
		this.period = numberOfMakersMoves + numberOfBreakersMoves;
	}
	
	/**
	 * Takes the count of moves already made. With Maker starting, 1 Maker move and 2 Breaker
	 * moves, the period is 3, so counts 0, 3 and 6 give Maker and counts 1, 2, 4 and 5 give
	 * Breaker.
	 */
	public Player getNextPlayer(int usedEdgesNumber) {
		if(usedEdgesNumber % period < numberOfFirstPlayerMoves) {
			return firstPlayer;
		} else {
			return secondPlayer;
		}
	}
	
	public Player getFirstPlayer() {
		return firstPlayer;
	}

	public Player getSecondPlayer() {
		return secondPlayer;
	}
	
	/**
	 * Only the first letter counts, case-insensitively, so "Maker" and "m" both select the
	 * Maker-starts rules.
	 */
	public static final GamePlay getUnbiasedGamePlayForPlayer(String player) {
		final char firstChar = player.toLowerCase().charAt(0);
		if(firstChar == 'm') {
			return GamePlay.UNBIASED_MAKER_STARTS;
		} else if(firstChar == 'b') {
			return GamePlay.UNBIASED_BREAKER_STARTS;
		}
		throw new IllegalArgumentException(new StringBuilder("Illegal player name: ").append(player).toString());
	}
	
}
