package rs.dmi.master.game.hamiltonian;

import java.util.ArrayList;
import java.util.List;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.pathcollection.PathCollection;

/**
 * Finds all paths and cycles on a game graph
 */
public class HamiltonianPathCalculator {

    /**
     * Singleton
     */
    public static final HamiltonianPathCalculator INSTANCE = new HamiltonianPathCalculator();

    /**
     * Current path
     */
    private List<Integer> currentPath;


    private HamiltonianPathCalculator() {
        currentPath = new ArrayList<>();
    }

    /**
     * Collects paths in given pathCollection collector
     * @param numberOfVertices Number of vertices on a graph
     * @param pathCollection Collector collection
     */
    public void getPaths(int numberOfVertices, PathCollection<?> pathCollection) {
        // -1 for both start and end means any vertex may begin or end a path.
        getPaths(numberOfVertices, -1, -1, pathCollection);
    }

    /**
     * Collects paths that start on given start vertex and end on given end vertex
     * @param numberOfVertices Number of vertices in graph
     * @param start Start vertex
     * @param end End vertex
     * @param pathCollection Collector collection
     */
    public void getPaths(int numberOfVertices, int start, int end, PathCollection<?> pathCollection) {
        calculatePaths(pathCollection, numberOfVertices, start, end);
    }

    /**
     * Collects all cycles in a complete graph with given number of vertices
     * @param numberOfVertices Number of vertices
     * @param cycleCollection Collector collection
     */
    public void getCycles(int numberOfVertices, PathCollection<?> cycleCollection) {
        getCycles(numberOfVertices, null, cycleCollection);
    }

    /**
     * Collects all cycles in a complete graph with given number of vertices that contain given edge
     * @param numberOfVertices Number of vertices
     * @param edge Edge that all cycles have to contain
     * @param cycleCollection Collector collection
     */
    public void getCycles(int numberOfVertices, Edge edge, PathCollection<?> cycleCollection) {
        calculateCycles(cycleCollection, numberOfVertices, edge);
    }

    /**
     * Main function for collecting paths on a graph
     * @param pathCollection Collector
     * @param numberOfVertices Number of vertices in a graph
     * @param start Start vertex
     * @param end End vertex
     */
    private void calculatePaths(PathCollection<?> pathCollection, int numberOfVertices, int start, int end) {
        // With start -1, every vertex order is generated, so each path appears once in each
        // direction. For example, 3 vertices give 3! = 6 orders, which are the 3 paths each in
        // both directions.
        for (int i = 0; i < numberOfVertices; i++) {
            // check for start
            if (start == -1 || i == start) {
                currentPath.clear();
                currentPath.add(i);

                findPaths(pathCollection, numberOfVertices, end);
            }
        }
    }

    /**
     * Main function for collecting cycles on a complete graph with given number of vertices
     * that also contain given edge. If given edge is null, all cycles are collected
     * @param pathCollection Collector
     * @param numberOfVertices Number of vertices on a graph
     * @param edge Edge that all cycles contain. If null, all cycles are collected
     */
    private void calculateCycles(PathCollection<?> pathCollection, int numberOfVertices, Edge edge) {
        // Fixing vertex 0 as the start skips rotations of the same cycle, but each cycle is still
        // generated in both directions. For example, 4 vertices give 3! = 6 orders but only 3
        // distinct cycles.
        currentPath.clear();
        // cycle from 0
        currentPath.add(0);

        findCycles(pathCollection, numberOfVertices, edge);
    }


    /**
     * Recursive function that calculates cycles on a complete game graph, containing given edge or all
     * if given edge is null
     * @param pathCollection Collector
     * @param numberOfVertices Number of vertices in the graph
     * @param edge Edge that all cycles must contain, if null, all cycles are collected
     */
    private void findCycles(PathCollection<?> pathCollection, int numberOfVertices, Edge edge) {
        int pathSize = currentPath.size();

        // Extends the path with every unused vertex. The contains check is a linear scan of the
        // list.
        if (pathSize !=  numberOfVertices) {
            for (int i = 0; i < numberOfVertices; i++) {
                if (!currentPath.contains(i)) {
                    currentPath.add(i);
                    findCycles(pathCollection, numberOfVertices, edge);
                    currentPath.remove(currentPath.size() - 1);
                }
            }
        } else {
            // Appends 0 to close the cycle for the edge collection, then removes it so
            // backtracking sees the open path again.
            currentPath.add(0);
            EdgeCollection cycle = new EdgeCollection(currentPath);

            // check for given edge in the path
            if (edge == null || cycle.contains(edge)) {
                pathCollection.addPath(cycle);
            }

            currentPath.remove(currentPath.size() - 1);
        }
    }

    /**
     * Recursive function that calculates paths on a game graph
     * @param pathCollection Collector
     * @param numberOfVertices Number of vertices on graph
     * @param end Vertex that each path must end in, if -1, paths with all endings are collected
     */
    private void findPaths(PathCollection<?> pathCollection, int numberOfVertices, int end) {
        int pathSize = currentPath.size();

        if (pathSize != numberOfVertices) {
            for (int i = 0; i < numberOfVertices; i++) {
                if (!currentPath.contains(i)) {
                    currentPath.add(i);
                    findPaths(pathCollection, numberOfVertices, end);
                    currentPath.remove(currentPath.size() - 1);
                }
            }
        } else {
            // The end vertex is checked only at full length, so all orders from the start are
            // still enumerated before filtering.
            if (end == -1 || currentPath.get(numberOfVertices - 1) == end) {
                pathCollection.addPath(new EdgeCollection(currentPath));
            }
        }
    }

}
