/*
 * Plays the Hamiltonian cycle game: maker wins on owning all edges of some cycle through every
 * vertex, breaker when every such cycle holds one of breaker's edges. Paths are bit sets, and both
 * players try free edges in degree order.
 */
package rs.dmi.master.game.hamiltonian.bitsetbased;

import java.util.BitSet;
import java.util.Comparator;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.game.base.AbstractBitSetPathCollectionGame;
import rs.dmi.master.game.hamiltonian.HamiltonianFreeEdgesComparator;
import rs.dmi.master.game.hamiltonian.HamiltonianPathCalculator;
import rs.dmi.master.lookuptable.BoundedLookupTable;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.lookuptable.TLongSetMapLookupTable;
import rs.dmi.master.pathcollection.PathCollection;

/**
 * Basic HamCycle game with bit sets as paths
 */
public class HamiltonianCycleGameBitSetBased extends AbstractBitSetPathCollectionGame {

    public HamiltonianCycleGameBitSetBased(int size, GamePlay gamePlay, LookupTable lookup) {
        // Builds the graph from size, and depth -1 means lookups at every move.
        super(size, gamePlay, lookup);
    }

    public HamiltonianCycleGameBitSetBased(CompleteGameGraph gameGraph, LookupTable lookup) {
        // Starts from a given graph; any edges breaker already owns there remove their cycles in
        // initPaths.
        super(gameGraph, lookup);
    }

    @Override
    protected int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices) {
        // A Hamiltonian cycle on n vertices uses n edges, so with 4 vertices maker needs 4 edges
        // before cycles are checked.
        return numberOfVertices;
    }

    @Override
    protected void calculatePaths(int numberOfVertices, PathCollection<BitSet> cycleCollection) {
        // A null edge keeps every vertex ordering that starts at 0, closed back to 0.
        HamiltonianPathCalculator.INSTANCE.getCycles(numberOfVertices, cycleCollection);
    }

    @Override
    public Comparator<Edge> getFreeEdgesComparatorForPlayer(final Player player, final CompleteGameGraph gameGraph) {
        return new HamiltonianFreeEdgesComparator(player, gameGraph);
    }


    /**
     * Ham cycle game main method
     * @param args Start arguments
     */
    public static void main(String[] args) {
        // Arguments are size, capacity, lookup depth and player name; bad or missing values throw.
        int size = Integer.parseInt(args[0]);
        int capacity = Integer.parseInt(args[1]);
        int depth = Integer.parseInt(args[2]);
        GamePlay gamePlay = GamePlay.getUnbiasedGamePlayForPlayer(args[3]);

        // The depth here only bounds the lookup table; the game search still uses the full edge
        // count.
        HamiltonianCycleGameBitSetBased game = new HamiltonianCycleGameBitSetBased(size, gamePlay,
                new BoundedLookupTable<LookupTable>(capacity, depth) {
                    @Override
                    protected LookupTable createLookupTable() {
                        // A TLongSetMapLookupTable is created each time the bounded table asks for
                        // one.
                        return new TLongSetMapLookupTable();
                    }
                }
        );

        game.playTheGame();
    }

}
