/*
 * Creates one shared Edge per unordered vertex pair below Vertex.MAX_VERTICES when the class
 * loads. Callers reach it by its endpoints through EDGES, in either order, or by its one-bit mask
 * through EDGES_BITMAP, which edge collections use to turn set bits back into edges.
 */
package rs.dmi.master.component.edge;

import java.util.HashMap;
import java.util.Map;

import rs.dmi.master.component.AbstractComponent;
import rs.dmi.master.component.vertex.Vertex;

public class Edge extends AbstractComponent {

    public final static Edge[][] EDGES;

    public final static Map<Long, Edge> EDGES_BITMAP;

    public final static Edge ZERO_ONE_EDGE;
    static {
	EDGES = new Edge[Vertex.MAX_VERTICES][Vertex.MAX_VERTICES];
	EDGES_BITMAP = new HashMap<Long, Edge>();

	for (int i = 1; i < Vertex.MAX_VERTICES; i++) {
	    for (int j = 0; j < i; j++) {
		EDGES[i][j] = new Edge(i, j);
		EDGES[j][i] = EDGES[i][j];

		EDGES_BITMAP.put(1L << EDGES[i][j].getIndex(), EDGES[i][j]);
	    }
	}

	ZERO_ONE_EDGE = EDGES[0][1];
    }

    private int firstVertex;
    private int secondVertex;

    private Edge(int firstVertex, int secondVertex) {
	super(calculateEdgeIndex(firstVertex, secondVertex));
	this.firstVertex = Math.max(firstVertex, secondVertex);
	this.secondVertex = Math.min(firstVertex, secondVertex);
    }

    /**
     * Numbers pairs row by row, with the larger endpoint as the row: (4,2) gives 3*4/2 + 2 = 8.
     * The largest pair, (10,9), gives 54, so every mask 1L << index fits in a long.
     */
    private static int calculateEdgeIndex(int firstVertex, int secondVertex) {
	int row = Math.max(firstVertex, secondVertex);
	int column = Math.min(firstVertex, secondVertex);
	int edgesBeforeRow = (row - 1) * row / 2;
	return edgesBeforeRow + column;
    }

    public int getFirstVertex() {
	return firstVertex;
    }

    public int getSecondVertex() {
	return secondVertex;
    }

    public Edge getMappedEdge(int[] vertexMap) {
	return Edge.EDGES[vertexMap[firstVertex]][vertexMap[secondVertex]];
    }

    @Override
    public String toString() {
	return new StringBuilder("[").append(firstVertex).append("-").append(
		secondVertex).append("]").toString();
    }
}
