/*
 * Tests BitSetPathCollection's win check and how it removes and restores paths, with path()
 * building each path as an EdgeCollection of consecutive vertex pairs. It also checks that
 * SetPathCollection.main reports a Trove set class.
 */
package rs.dmi.master.pathcollection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.BitSet;

import org.junit.jupiter.api.Test;

import rs.dmi.master.Programs;
import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;

class PathCollectionTest {

	@Test
	void makerWinsWithACompletedPathOrTwoThreatsOnDifferentEdges() {
		BitSetPathCollection paths = new BitSetPathCollection();
		// The paths are the edges 0-1, 1-2, 2-3 and 0-4, 0-1, 1-2, so both contain the last
		// claimed edge 1-2.
		paths.addPath(path(0, 1, 2, 3));
		paths.addPath(path(4, 0, 1, 2));
		Edge last = Edge.EDGES[1][2];

		// Maker holds 0-1 and 1-2: one move finishes 0-1-2-3 (with 2-3) or 4-0-1-2 (with 0-4).
		EdgeCollection maker = edges(Edge.EDGES[0][1], last);
		// The arguments are Maker's edges, the free edges and the edge just claimed.
		assertTrue(paths.containsOrWillContainSubsetOf(maker, edges(Edge.EDGES[2][3], Edge.EDGES[0][4]), last));
		// With 0-4 no longer free, one threat is left, and Breaker can block it.
		assertFalse(paths.containsOrWillContainSubsetOf(maker, edges(Edge.EDGES[2][3]), last));

		// Two threats that wait for the same edge are one threat.
		BitSetPathCollection sameEdge = new BitSetPathCollection();
		sameEdge.addPath(path(0, 1, 2, 3));
		sameEdge.addPath(path(1, 2, 3, 4));
		// Both paths lack only 2-3, so a single Breaker claim blocks them both.
		EdgeCollection maker2 = edges(Edge.EDGES[0][1], last, Edge.EDGES[3][4]);
		assertFalse(sameEdge.containsOrWillContainSubsetOf(maker2, edges(Edge.EDGES[2][3]), last));

		// A completed path wins whatever is free.
		EdgeCollection complete = edges(Edge.EDGES[0][1], last, Edge.EDGES[2][3]);
		assertTrue(paths.containsOrWillContainSubsetOf(complete, new EdgeCollection(), last));
	}

	@Test
	void pathsRemovedByAnEdgeComeBackWhenRestored() {
		BitSetPathCollection paths = new BitSetPathCollection();
		paths.addPath(path(0, 1, 2, 3));
		paths.addPath(path(4, 0, 1, 2));
		// the same path walked backwards is not added again
		paths.addPath(path(3, 2, 1, 0));
		assertEquals(2, paths.size());

		// The returned BitSet records the removed path so that addPathCollection can put it back.
		BitSet removed = paths.removeAllPathsWithEdge(Edge.EDGES[0][4]);
		assertEquals(1, paths.size());
		assertFalse(paths.containsSubsetOf(path(4, 0, 1, 2)));
		// 0-4 is already gone, so this removes nothing, and the next call removes the remaining
		// path because it holds 0-1.
		BitSet none = paths.removeAllPathsWithEdge(Edge.EDGES[0][4]);
		BitSet all = paths.removeAllPathsWithEdge(Edge.EDGES[0][1]);
		assertTrue(paths.isEmpty());

		// The paths are restored in reverse order of removal, with the empty set among them; both
		// come back and none is doubled.
		paths.addPathCollection(all);
		paths.addPathCollection(none);
		paths.addPathCollection(removed);
		assertEquals(2, paths.size());
		assertTrue(paths.containsSubsetOf(path(4, 0, 1, 2)));
	}

	@Test
	void setPathCollectionMakesNewSetsOfItsOwnClass() throws Exception {
		String out = Programs.output(() -> SetPathCollection.main(new String[0]));
		// trim drops the line end that main prints after the class name.
		assertEquals("class gnu.trove.set.hash.THashSet", out.trim());
	}

	private static EdgeCollection path(Integer... vertices) {
		return new EdgeCollection(Arrays.asList(vertices));
	}

	private static EdgeCollection edges(Edge... edges) {
		EdgeCollection collection = new EdgeCollection();
		for (Edge edge : edges) {
			collection.add(edge);
		}
		return collection;
	}
}
