/*
 * Starts each Hamiltonian game program through its main method, with the output captured by
 * Programs.output, and checks the printed count of winning paths and the winner banner. Other
 * cases build games directly, some from a CompleteGameGraph with edges already claimed, and play
 * them through play(). The bitset and set based variants and both lookup table kinds are set
 * against each other on the same graphs.
 */
package rs.dmi.master.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

import rs.dmi.master.Programs;
import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.base.AbstractGame;
import rs.dmi.master.game.hamiltonian.bitsetbased.FixedHamiltonianPathGameBitSetBased;
import rs.dmi.master.game.hamiltonian.bitsetbased.HamiltonianCycleGameBitSetBased;
import rs.dmi.master.game.hamiltonian.bitsetbased.HamiltonianPathGameBitSetBased;
import rs.dmi.master.game.hamiltonian.setbased.HamiltonianCycleGameSetBased;
import rs.dmi.master.game.hamiltonian.setbased.HamiltonianPathGameSetBased;
import rs.dmi.master.lookuptable.BasicLookupTable;
import rs.dmi.master.lookuptable.TLongSetMapLookupTable;
import rs.dmi.master.pathcollection.SetPathCollection;

/**
 * The game programs as a user starts them. Expected winners were worked out apart from this code, by
 * an exhaustive minimax over all positions without canonical forms, or come from the other variant.
 */
class HamiltonianGamesTest {

	/**
	 * These banners are searched for in the captured output, and the winner is judged by which of
	 * the two appears.
	 */
	private static final String MAKER_WINS = "====     MAKER     ====";
	private static final String BREAKER_WINS = "====     BREAKER     ====";

	@Test
	void pathGameOnK5IsWonByMakerEvenWhenBreakerStarts() throws Exception {
		// The first argument is the size of the complete graph, and the last names the starting
		// player by its first letter.
		String out = Programs.output(() -> HamiltonianPathGameBitSetBased.main(new String[] { "5", "100000", "5", "b" }));
		// 5!/2 vertex orders, each path counted once for both directions
		assertTrue(out.contains("Total number of winning paths: 60"), out);
		assertTrue(out.contains(MAKER_WINS), out);
		// The closing prompt is printed and the run still ends, since Programs supplies an empty
		// standard input.
		assertTrue(out.contains("Press any key to exit..."), out);
	}

	@Test
	void cycleGameOnK5IsWonByBreaker() throws Exception {
		String out = Programs.output(() -> HamiltonianCycleGameBitSetBased.main(new String[] { "5", "100000", "5", "m" }));
		// 4!/2 cycles through vertex 0
		assertTrue(out.contains("Total number of winning paths: 12"), out);
		assertTrue(out.contains(BREAKER_WINS), out);
	}

	@Test
	void cycleGameFromAPreparedGraphCountsTheEdgesAlreadyClaimed() throws Exception {
		// Breaker holds three of the four edges at vertex 0, so no Hamiltonian cycle is left.
		CompleteGameGraph blocked = new CompleteGameGraph(5, GamePlay.UNBIASED_MAKER_STARTS);
		// Claims alternate Maker, Breaker, starting with Maker, as in the unbiased Maker-first
		// order given to the graph.
		blocked.useEdge(Edge.EDGES[1][2], Player.MAKER);
		blocked.useEdge(Edge.EDGES[0][2], Player.BREAKER);
		blocked.useEdge(Edge.EDGES[2][3], Player.MAKER);
		blocked.useEdge(Edge.EDGES[0][3], Player.BREAKER);
		blocked.useEdge(Edge.EDGES[3][4], Player.MAKER);
		blocked.useEdge(Edge.EDGES[0][4], Player.BREAKER);
		// BasicLookupTable is used here and TLongSetMapLookupTable below, so both table kinds
		// start from a prepared position.
		assertEquals(Player.BREAKER, play(new HamiltonianCycleGameBitSetBased(blocked, new BasicLookupTable())));

		// Maker holds the path 0-1-2-3-4 and closes the cycle with the free edge 4-0.
		CompleteGameGraph open = new CompleteGameGraph(5, GamePlay.UNBIASED_MAKER_STARTS);
		open.useEdge(Edge.EDGES[0][1], Player.MAKER);
		open.useEdge(Edge.EDGES[0][2], Player.BREAKER);
		open.useEdge(Edge.EDGES[1][2], Player.MAKER);
		open.useEdge(Edge.EDGES[1][3], Player.BREAKER);
		open.useEdge(Edge.EDGES[2][3], Player.MAKER);
		open.useEdge(Edge.EDGES[2][4], Player.BREAKER);
		open.useEdge(Edge.EDGES[3][4], Player.MAKER);
		// After these eight claims Maker moves next, and only 0-4 and 1-4 are still free in K5.
		open.useEdge(Edge.EDGES[0][3], Player.BREAKER);
		assertEquals(Player.MAKER, play(new HamiltonianCycleGameBitSetBased(open, new TLongSetMapLookupTable())));
	}

	@Test
	void fixedPathGameOnK7IsWonByMakerMovingFirst() throws Exception {
		String out = Programs.output(() -> FixedHamiltonianPathGameBitSetBased.main(new String[] { "7", "1000000", "10", "m" }));
		// 5! orders of the inner vertices between 0 and 1
		assertTrue(out.contains("Total number of winning paths: 120"), out);
		assertTrue(out.contains(MAKER_WINS), out);
	}

	@Test
	void fixedPathGameWithoutBoundedTableIsWonByBreakerOnK6() throws Exception {
		// The game is built from the vertex count and the game play only, with no lookup table
		// passed.
		assertEquals(Player.BREAKER, play(new FixedHamiltonianPathGameBitSetBased(6, GamePlay.UNBIASED_BREAKER_STARTS)));
	}

	@Test
	void setBasedPathGameAgreesWithTheBitSetOne() throws Exception {
		// With no arguments the program uses its own defaults, and the 60 paths and Maker's win
		// match the bitset path game on K5.
		String out = Programs.output(() -> HamiltonianPathGameSetBased.main(new String[0]));
		assertTrue(out.contains("Total number of winning paths: 60"), out);
		assertTrue(out.contains(MAKER_WINS), out);
		// The bitset path game on K5 with Maker first is played directly and must also go to
		// Maker.
		assertEquals(Player.MAKER, play(new HamiltonianPathGameBitSetBased(5, GamePlay.UNBIASED_MAKER_STARTS,
				new TLongSetMapLookupTable())));
	}

	@Test
	void setBasedCycleGameWithShallowLookupAgreesWithTheBitSetOne() throws Exception {
		// As the program plays it, with lookup only down to a depth, on K6 to stay quick
		Player setBased = play(new HamiltonianCycleGameSetBased(6, GamePlay.UNBIASED_MAKER_STARTS,
				new TLongSetMapLookupTable(), 8, new SetPathCollection(HashSet.class)));
		// The bitset cycle game on the same K6 with the same start, and with no depth argument, is
		// the reference for the set based result.
		Player bitSetBased = play(new HamiltonianCycleGameBitSetBased(6, GamePlay.UNBIASED_MAKER_STARTS,
				new TLongSetMapLookupTable()));
		assertEquals(Player.BREAKER, setBased);
		assertEquals(bitSetBased, setBased);
	}

	@Test
	void unknownPlayerNameIsRefused() {
		// main is called directly rather than through Programs, so the exception leaves it
		// unwrapped and its message can be compared exactly.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> HamiltonianPathGameBitSetBased.main(new String[] { "4", "10", "3", "x" }));
		assertEquals("Illegal player name: x", e.getMessage());
	}

	private static Player play(AbstractGame<?> game) throws Exception {
		// A one-element array holds the winner because the lambda cannot assign a local variable;
		// Programs.output hides the game's printing and gives it an empty input.
		Player[] winner = new Player[1];
		Programs.output(() -> winner[0] = game.playTheGame());
		return winner[0];
	}
}
