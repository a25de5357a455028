package rs.dmi.master.game.hamiltonian.setbased;

import java.util.HashSet;
import java.util.Set;

import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.game.base.AbstractSetPathCollectionGame;
import rs.dmi.master.game.hamiltonian.HamiltonianPathCalculator;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.lookuptable.TLongSetMapLookupTable;
import rs.dmi.master.pathcollection.AbstractSetPathCollection;
import rs.dmi.master.pathcollection.PathCollection;
import rs.dmi.master.pathcollection.SetPathCollection;

/**
 * Straightforward game of Breaker's and Maker's Hamiltonian cycle game.
 * 
 */
public class HamiltonianCycleGameSetBased extends AbstractSetPathCollectionGame {

	/**
	 * Unlike the path game, this variant passes a lookup depth on to the base game.
	 */
	public HamiltonianCycleGameSetBased(int numberOfVertices, GamePlay gamePlay, LookupTable lookupTable,
			int depth, AbstractSetPathCollection pathCollection) {
		super(numberOfVertices, gamePlay, lookupTable, depth, pathCollection);
	}

	@Override
	protected int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices) {
		// A Hamiltonian cycle on n vertices uses exactly n edges, so Maker cannot complete one
		// with fewer.
		return numberOfVertices;
	}

	@Override
	protected void calculatePaths(int numberOfVertices, PathCollection<Set<EdgeCollection>> cycleCollection) {
		// Fills the given collection with every Hamiltonian cycle on the given number of vertices.
		HamiltonianPathCalculator.INSTANCE.getCycles(numberOfVertices, cycleCollection);
	}

	public static void main(String[] args) {
		// Seven vertices, Maker starts, with positions of at most 15 used edges looked up.
		HamiltonianCycleGameSetBased game = new HamiltonianCycleGameSetBased(
				7, new GamePlay(Player.MAKER, 1, 1), new TLongSetMapLookupTable(), 15, new SetPathCollection(HashSet.class));
		game.playTheGame();
	}
}
