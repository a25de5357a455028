/*
 * Checks GamePlay's move order and its reading of player names; the name lookup must return the
 * shared unbiased constants themselves.
 */
package rs.dmi.master.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class GamePlayTest {

	@Test
	void turnsFollowTheRoundOfEachPlayersMoves() {
		// Maker first with one Maker move and two Breaker moves: indices 0, 1 and 2 give Maker,
		// Breaker, Breaker, and index 3 starts the next round with Maker.
		GamePlay makerFirst = new GamePlay(Player.MAKER, 1, 2);
		assertEquals(Player.MAKER, makerFirst.getNextPlayer(0));
		assertEquals(Player.BREAKER, makerFirst.getNextPlayer(1));
		assertEquals(Player.BREAKER, makerFirst.getNextPlayer(2));
		assertEquals(Player.MAKER, makerFirst.getNextPlayer(3));

		GamePlay breakerFirst = new GamePlay(Player.BREAKER, 1, 2);
		assertEquals(Player.BREAKER, breakerFirst.getNextPlayer(0));
		assertEquals(Player.BREAKER, breakerFirst.getNextPlayer(1));
		assertEquals(Player.MAKER, breakerFirst.getNextPlayer(2));
		assertEquals(Player.BREAKER, breakerFirst.getNextPlayer(3));
	}

	@Test
	void playerNameIsReadFromItsFirstLetterInAnyCase() {
		assertSame(GamePlay.UNBIASED_BREAKER_STARTS, GamePlay.getUnbiasedGamePlayForPlayer("Breaker"));
		assertSame(GamePlay.UNBIASED_MAKER_STARTS, GamePlay.getUnbiasedGamePlayForPlayer("M"));
	}
}
