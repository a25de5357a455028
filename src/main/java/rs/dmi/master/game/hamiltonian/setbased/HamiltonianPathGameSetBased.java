/*
 * Sets up the set-based Maker–Breaker game in which Maker aims for a Hamiltonian path. It gives
 * the base game the collection of all Hamiltonian paths and the number of edges a path needs, and
 * main plays one game on five vertices with Maker moving first.
 */
package rs.dmi.master.game.hamiltonian.setbased;

import java.util.LinkedHashSet;
import java.util.Set;

import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.game.base.AbstractSetPathCollectionGame;
import rs.dmi.master.game.hamiltonian.HamiltonianPathCalculator;
import rs.dmi.master.lookuptable.BasicLookupTable;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.pathcollection.AbstractSetPathCollection;
import rs.dmi.master.pathcollection.PathCollection;
import rs.dmi.master.pathcollection.SetPathCollection;

public class HamiltonianPathGameSetBased extends AbstractSetPathCollectionGame {

	public HamiltonianPathGameSetBased(int numberOfVertices, GamePlay gamePlay, LookupTable lookupTable,
			AbstractSetPathCollection pathCollection) {
		// No lookup depth is passed here, unlike the cycle variant.
		super(numberOfVertices, gamePlay, lookupTable, pathCollection);
	}

	@Override
	protected int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices) {
		// A Hamiltonian path visits all n vertices once, so it has n - 1 edges; with five vertices
		// Maker needs at least 4.
		return numberOfVertices - 1;
	}
	
	@Override
	protected void calculatePaths(int numberOfVertices, PathCollection<Set<EdgeCollection>> pathCollection) {
		HamiltonianPathCalculator.INSTANCE.getPaths(numberOfVertices, pathCollection);
	}
	
	public static void main(String[] args) {
		HamiltonianPathGameSetBased game = new HamiltonianPathGameSetBased(
				5, new GamePlay(Player.MAKER, 1, 1), new BasicLookupTable(), new SetPathCollection(LinkedHashSet.class));
		game.playTheGame();
	}
}
