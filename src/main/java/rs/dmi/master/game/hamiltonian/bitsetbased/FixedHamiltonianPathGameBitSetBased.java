/*
 * Plays the Hamiltonian path game counting only paths that run from vertex 0 to vertex 1, on a
 * graph built with Edge.ZERO_ONE_EDGE and ZeroOneLookupTable storage. Both constructors go through
 * the graph-based base constructor, so AbstractGame's search depth is always the full edge count;
 * lookupDepth reaches only the BoundedLookupTable.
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
import rs.dmi.master.lookuptable.ZeroOneLookupTable;
import rs.dmi.master.pathcollection.PathCollection;

/**
 * HamPath game between vertices 0 and 1 with bit sets as paths
 */
public class FixedHamiltonianPathGameBitSetBased extends AbstractBitSetPathCollectionGame {

    /**
     * Unbounded variant: a single ZeroOneLookupTable holds every state.
     */
    public FixedHamiltonianPathGameBitSetBased(int size, GamePlay gamePlay) {
        super(new CompleteGameGraph(size, gamePlay, Edge.ZERO_ONE_EDGE), new ZeroOneLookupTable());
    }

    public FixedHamiltonianPathGameBitSetBased(int size, GamePlay gamePlay, int lookupCapacity, int lookupDepth) {
        // The bounded table asks for a new ZeroOneLookupTable through createLookupTable whenever
        // it needs one.
        super(new CompleteGameGraph(size, gamePlay, Edge.ZERO_ONE_EDGE), new BoundedLookupTable<LookupTable>(lookupCapacity, lookupDepth) {
            @Override
            protected LookupTable createLookupTable() {
                return new ZeroOneLookupTable();
            }
        });
    }

    /**
     * A Hamiltonian path on n vertices has n - 1 edges, so with 5 vertices the path check is
     * skipped until maker holds 4 edges.
     */
    @Override
    protected int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices) {
        return numberOfVertices - 1;
    }

    @Override
    protected void calculatePaths(int numberOfVertices, PathCollection<BitSet> pathCollection) {
        // With start 0 and end 1 the calculator starts orderings only at vertex 0 and keeps those
        // whose last vertex is 1.
        HamiltonianPathCalculator.INSTANCE.getPaths(numberOfVertices, 0, 1, pathCollection);
    }

    @Override
    public Comparator<Edge> getFreeEdgesComparatorForPlayer(final Player player, final CompleteGameGraph gameGraph) {
        // AbstractGame calls this once per player from its constructor.
        return new HamiltonianFreeEdgesComparator(player, gameGraph);
    }


    /**
     * Ham path game main method
     * @param args Start arguments
     */
    public static void main(String[] args) {
        // Arguments are size, capacity, lookup depth and player name, in that order; a missing or
        // non-numeric argument throws.
        int size = Integer.parseInt(args[0]);
        int capacity = Integer.parseInt(args[1]);
        int depth = Integer.parseInt(args[2]);
        GamePlay gamePlay = GamePlay.getUnbiasedGamePlayForPlayer(args[3]);

        FixedHamiltonianPathGameBitSetBased game = new FixedHamiltonianPathGameBitSetBased(size, gamePlay, capacity, depth);
        // The returned winner is not used here; playTheGame hands it to the statistics logger.
        game.playTheGame();
    }

}
