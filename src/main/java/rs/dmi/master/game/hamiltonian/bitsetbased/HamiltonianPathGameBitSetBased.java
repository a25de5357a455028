/*
 * Plays the Hamiltonian path game on a complete graph with no fixed ends: maker wins on owning a
 * path through all vertices, breaker when every such path holds one of breaker's edges. Paths are
 * bit sets, and free edges are tried in degree order.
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
 * Basic HamPath game with bit sets as paths
 */
public class HamiltonianPathGameBitSetBased extends AbstractBitSetPathCollectionGame {

    public HamiltonianPathGameBitSetBased(int size, GamePlay gamePlay, LookupTable lookup) {
        // Depth -1 is passed on, so AbstractGame uses the total edge count and looks up every
        // state.
        super(size, gamePlay, lookup);
    }

    @Override
    protected int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices) {
        // A path through n vertices has n - 1 edges; for 6 vertices, 5 maker edges must exist
        // before paths are checked.
        return numberOfVertices - 1;
    }

    @Override
    protected void calculatePaths(int numberOfVertices, PathCollection<BitSet> pathCollection) {
        // Start and end are both -1, so every start vertex is tried and each full ordering,
        // whatever its last vertex, is passed to addPath.
        HamiltonianPathCalculator.INSTANCE.getPaths(numberOfVertices, pathCollection);
    }

    @Override
    public Comparator<Edge> getFreeEdgesComparatorForPlayer(final Player player, final CompleteGameGraph gameGraph) {
        // The same degree comparator serves both players, each sorting in its own direction.
        return new HamiltonianFreeEdgesComparator(player, gameGraph);
    }


    /**
     * Ham Path game main method
     * @param args Start arguments
     */
    public static void main(String[] args) {
        // Arguments are size, capacity, lookup depth and player name, in that order.
        int size = Integer.parseInt(args[0]);
        int capacity = Integer.parseInt(args[1]);
        int depth = Integer.parseInt(args[2]);
        GamePlay gamePlay = GamePlay.getUnbiasedGamePlayForPlayer(args[3]);

        // The bounded table gets capacity and depth, making a TLongSetMapLookupTable whenever it
        // needs one.
        HamiltonianPathGameBitSetBased game = new HamiltonianPathGameBitSetBased(size, gamePlay,
                new BoundedLookupTable<LookupTable>(capacity, depth) {
                    @Override
                    protected LookupTable createLookupTable() {
                        return new TLongSetMapLookupTable();
                    }
                });

        // The winner is returned and logged by the game; main ignores it.
        game.playTheGame();
    }
}
