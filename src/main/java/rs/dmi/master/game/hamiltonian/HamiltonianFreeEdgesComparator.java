/*
 * Orders free edges by the summed degrees of their two endpoints in the current graph, so the
 * search in AbstractGame tries edges next to the player's own edges in a set order.
 */
package rs.dmi.master.game.hamiltonian;

import java.util.Comparator;
import java.util.List;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.vertex.Vertex;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.Player;

/**
 * Sorts free edges by some heuristic
 */
public class HamiltonianFreeEdgesComparator implements Comparator<Edge> {

    /**
     * Player whose edges are being sorted
     */
    private final Player player;

    /**
     * All vertices
     */
    private final List<Vertex> vertexList;


    /**
     * Vertices are found later by the edge's endpoint numbers, so vertex i must sit at position i
     * of this list.
     */
    public HamiltonianFreeEdgesComparator(Player player, CompleteGameGraph completeGameGraph) {
        this.player = player;
        this.vertexList = completeGameGraph.getVertexList();
    }

    @Override
    public int compare(Edge first, Edge second) {
        // Maker gets low degree sums first, breaker high ones; for endpoint sums 3 and 4, maker
        // tries the 3 edge first, breaker the 4 edge, since negating Integer.compare flips the
        // order.
        if (Player.MAKER.equals(player)) {
            // for maker asc
            return Integer.compare(getTotalMakerDegree(first), getTotalMakerDegree(second));
        } else {
            // for breaker desc
            return -Integer.compare(getTotalBreakerDegree(first), getTotalBreakerDegree(second));
        }
    }


    private int getTotalMakerDegree(Edge edge) {
        return getFirstVertex(edge).getMakerDeg() + getSecondVertex(edge).getMakerDeg();
    }

    private int getTotalBreakerDegree(Edge edge) {
        return getFirstVertex(edge).getBreakerDeg() + getSecondVertex(edge).getBreakerDeg();
    }


    /**
     * The endpoint number is used directly as the list index.
     */
    private Vertex getFirstVertex(Edge edge) {
        return vertexList.get(edge.getFirstVertex());
    }

    private Vertex getSecondVertex(Edge edge) {
        return vertexList.get(edge.getSecondVertex());
    }

}
