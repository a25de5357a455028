package rs.dmi.master.game.base;

import java.util.Comparator;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.GameStatisticsLogger;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;
import rs.dmi.master.isomorphism.canonicallabel.AbstractCanonicalLabelingAlgorithm;
import rs.dmi.master.isomorphism.canonicallabel.NautyImpl;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.pathcollection.PathCollection;

/**
 * Basic game implementation with paths
 */
public abstract class AbstractGame<T> {

    /**
     * Game graph
     */
    private CompleteGameGraph completeGameGraph;

    /**
     * Saved calculated game state
     */
    private LookupTable lookup;

    /**
     * Last depth until which game state is saved
     */
    private int depth;

    /**
     * All paths of a game
     */
    private PathCollection<T> paths;

    /**
     * Canonical labeling algorithm
     */
    private AbstractCanonicalLabelingAlgorithm canonicalLabelingAlgorithm;

    /**
     * Free Edges comparator for maker
     */
    private Comparator<Edge> makerFreeEdgesComparator;

    /**
     * Free Edges comparator for breaker
     */
    private Comparator<Edge> breakerFreeEdgesComparator;

    /**
     * Game statistics logger
     */
    private GameStatisticsLogger statistics;

    public AbstractGame(int size, GamePlay gamePlay, LookupTable lookup, PathCollection<T> pathCollection) {
        this(size, gamePlay, lookup, -1, pathCollection);
    }

    public AbstractGame(int size, GamePlay gamePlay, LookupTable lookup, int depth, PathCollection<T> pathCollection) {
        this(new CompleteGameGraph(size, gamePlay), lookup, depth, pathCollection);
    }

    public AbstractGame(CompleteGameGraph completeGameGraph, LookupTable lookup, int depth, PathCollection<T> pathCollection) {
        this.completeGameGraph = completeGameGraph;
        this.lookup = lookup;

        // A non-positive depth means no limit: depth becomes the count of free plus used edges.
        // For example, 5 vertices give 10 edges, so depth is 10 and every position falls within
        // lookup range.
        if (depth <= 0) {
            this.depth = completeGameGraph.getFreeEdges().getSize() + completeGameGraph.getUsedEdges().getSize();
        } else {
            this.depth = depth;
        }

        this.paths = pathCollection;
        this.statistics = new GameStatisticsLogger();
        this.canonicalLabelingAlgorithm = new NautyImpl();
        this.makerFreeEdgesComparator = getFreeEdgesComparatorForPlayer(Player.MAKER, completeGameGraph);
        this.breakerFreeEdgesComparator = getFreeEdgesComparatorForPlayer(Player.BREAKER, completeGameGraph);

        // Runs last so the paths start out with the breaker's starting edges already applied.
        // calculatePaths and getFreeEdgesComparatorForPlayer are overridable and run here, before
        // subclass constructors, so overrides must not rely on subclass fields.
        this.initPaths();
    }


    /**
     * Initialises all paths, and from start removes those that
     * breaker has already picked some edge in
     */
    private void initPaths() {
        calculatePaths(completeGameGraph.getNumberOfVertices(), paths);
        statistics.onPathsCalculated(paths.size());

        // Edges the breaker owns in the starting graph knock out their paths before the first
        // move.
        for (Edge edge : completeGameGraph.getBreakersEdges()) {
            paths.removeAllPathsWithEdge(edge);
        }
    }

    /**
     * Starts the game
     * @return The winner
     */
    public Player playTheGame() {
        statistics.onGameStart(this.getClass().getSimpleName(), completeGameGraph.getNumberOfVertices(), depth);

        Player winner = play(completeGameGraph, completeGameGraph.getStartPlayer());

        statistics.onGameEnd(winner);
        return winner;
    }


    /**
     * Plays the game
     * @param completeGameGraph Current game state
     * @param currentPlayer Player to move
     * @return Winning player
     */
    private Player play(CompleteGameGraph completeGameGraph, Player currentPlayer) {
        statistics.onPlay();

        Player winner = null;
        GameGraphState graphState = null;

        // Only positions with at most depth used edges are looked up and stored; deeper positions
        // are searched without the table, and graphState stays null.
        if (completeGameGraph.getUsedEdges().getSize() <= depth) {
            graphState = canonicalLabelingAlgorithm.getCanonicalGraph(completeGameGraph);
            winner = lookup.getWinner(graphState);

            if (winner != null) {
                return winner;
            }
        }

        Iterable<Edge> free;

        if (Player.BREAKER.equals(currentPlayer)) {
            free = completeGameGraph.getFreeEdges(breakerFreeEdgesComparator);
        } else {
            free = completeGameGraph.getFreeEdges(makerFreeEdgesComparator);
        }

        // Edges are tried in comparator order; a good order reaches the early break below sooner.
        for (Edge edge : free) {
            // try this edge
            completeGameGraph.useEdge(edge, currentPlayer);

            // Only breaker moves remove paths; maker moves leave the collection unchanged.
            T removed = null;
            if (Player.BREAKER.equals(currentPlayer)) {
                // remove all paths with this edge
                removed = paths.removeAllPathsWithEdge(edge);
            }

            // check if current picked won the game
            if (this.isPlayerWinner(currentPlayer, edge)) {
                winner = currentPlayer;
            } else {
                // keep playing
                winner = play(completeGameGraph, completeGameGraph.getNextPlayer());
            }

            // The move is undone and the removed paths are restored before the loop may break, so
            // the graph and the path collection are back to their state on entry whichever way the
            // loop ends.
            completeGameGraph.freeEdge(edge, currentPlayer);
            if (Player.BREAKER.equals(currentPlayer)) {
                // return removed paths
                paths.addPathCollection(removed);
            }

            // make sure to exit as soon as one game sub branch ends with this winner
            if (winner.equals(currentPlayer)) {
                break;
            }
        }

        // The used-edge count is again the one seen on entry because every move was undone. The
        // result is stored under the canonical form computed there, so isomorphic positions share
        // one entry.
        if (completeGameGraph.getUsedEdges().getSize() <= depth) {
            lookup.setWinner(graphState, winner);
            statistics.onNewLookupTableEntry();
        }

        return winner;
    }


    /**
     * Checks if given player is winner in current game graph
     * @param player Player to check for victory
     * @param lastEdge Last edge picked by the current player, needed for some games
     * @return true if it is a win, false otherwise
     */
    private boolean isPlayerWinner(Player player, Edge lastEdge) {
        if (Player.MAKER.equals(player)) {
            EdgeCollection makersEdges = completeGameGraph.getMakersEdges();

            // Cheap count check before the path search: a maker with fewer edges than a winning
            // path needs cannot have completed one.
            if (makersEdges.getSize() < getMinimumNumberOfEdgesForMakerWin(completeGameGraph.getNumberOfVertices())) {
                return false;
            }

            if (paths.containsOrWillContainSubsetOf(makersEdges, completeGameGraph.getFreeEdges(), lastEdge)) {
                return true;
            }
        } else {
            // if all paths are removed
            return paths.isEmpty();
        }

        return false;
    }


    /**
     * Minimum number of edges that maker needs to have before he can win.
     * This is used before looking for paths, to optimize
     * @param numberOfVertices Number of vertices in game
     * @return Minimum number of maker edges needed
     */
    protected abstract int getMinimumNumberOfEdgesForMakerWin(int numberOfVertices);

    /**
     * Calculates game specific paths, stores it in paths collection
     * @param numberOfVertices Number of game vertices
     * @param pathCollection Collection in which to add paths
     */
    protected abstract void calculatePaths(int numberOfVertices, PathCollection<T> pathCollection);

    /**
     * Game specific sorting of free edges.
     * By default it is null
     * @param player Player for whom game graph will be sorted
     * @param gameGraph Game graph in current state
     * @return Free edges comparator
     */
    public Comparator<Edge> getFreeEdgesComparatorForPlayer(final Player player, final CompleteGameGraph gameGraph) {
        // Subclasses override this to order moves; the base class passes null to getFreeEdges.
        return null;
    }

}
