/*
 * Tests the canonical labelling used to detect isomorphic positions. Both NautyImpl and
 * DreadnautCaller, which runs a dreadnaut launcher loaded from the class path, must give equal
 * GameGraphStates for a position and any relabelling of it, and different ones for positions that
 * are not isomorphic. Further cases check how the launcher's permissions are prepared, starting it
 * from a folder with a space in its name, and how UnorderedPartition merges orbits.
 */
package rs.dmi.master.isomorphism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.vertex.Vertex;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.canonicallabel.AbstractCanonicalLabelingAlgorithm;
import rs.dmi.master.isomorphism.canonicallabel.DreadnautCaller;
import rs.dmi.master.isomorphism.canonicallabel.NautyImpl;
import rs.dmi.master.isomorphism.canonicallabel.partition.Cell;
import rs.dmi.master.isomorphism.canonicallabel.partition.UnorderedPartition;

class CanonicalFormTest {

	// The sample position of DreadnautCaller.main on K7: Maker holds the path 2-3-4-0, Breaker
	// the path 4-2-0 and the edge 1-3.
	private static final int[][] MAKER = { { 3, 4 }, { 3, 2 }, { 0, 4 } };
	private static final int[][] BREAKER = { { 2, 4 }, { 0, 2 }, { 1, 3 } };

	@Test
	void javaNautyGivesOneFormToIsomorphicPositionsOnly() {
		assertCanonicalForm(new NautyImpl());
	}

	@Test
	void dreadnautGivesOneFormToIsomorphicPositionsOnly() {
		assertCanonicalForm(new DreadnautCaller());
	}

	@Test
	void dreadnautLauncherIsPreparedOnlyForItsOwnerToChange() throws Exception {
		// Constructing the caller is what prepares the launcher, so its permissions are read only
		// afterwards.
		new DreadnautCaller();
		Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(launcher());
		assertTrue(permissions.contains(PosixFilePermission.OTHERS_EXECUTE));
		assertFalse(permissions.contains(PosixFilePermission.GROUP_WRITE)
				|| permissions.contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	void dreadnautRunsFromAFolderWithASpace(@TempDir Path temp) throws Exception {
		// The space in the folder name checks that the launcher's path is passed on whole when the
		// program starts it.
		Path folder = Files.createDirectory(temp.resolve("with space"));
		// a fresh, not yet executable copy that the program finds before the built one
		Path copy = Files.copy(launcher(), folder.resolve("dreadnaut"));
		// The copy has only owner read and write and no execute bit, so DreadnautCaller has to
		// make it runnable before it can start it.
		Files.setPosixFilePermissions(copy, Set.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE));
		// A separate JVM runs DreadnautCaller.main with the folder placed before the test class
		// path, so the system resource lookup finds the copy.
		Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", folder + File.pathSeparator + System.getProperty("java.class.path"),
				DreadnautCaller.class.getName()).redirectErrorStream(true).start();
		String output = new String(program.getInputStream().readAllBytes());
		// Standard error is merged into the output, which then serves as the failure message for
		// the checks on the exit code and the content.
		assertEquals(0, program.waitFor(), output);
		assertTrue(output.contains("[3, 0, 4, 5, 6, 1, 2]"), output);
	}

	/**
	 * The built dreadnaut launcher that DreadnautCaller loads.
	 */
	private static Path launcher() throws Exception {
		// toURI and Path.of need the resource to be a plain file on disk, not an entry in a jar.
		return Path.of(ClassLoader.getSystemResource("dreadnaut").toURI());
	}

	private static void assertCanonicalForm(AbstractCanonicalLabelingAlgorithm algorithm) {
		// This is a permutation of 0 to 6; for example, Maker's edge 3-4 becomes 5-1.
		int[] relabel = { 3, 6, 0, 5, 1, 4, 2 };
		GameGraphState original = algorithm.getCanonicalGraph(position(7, MAKER, BREAKER, null));
		assertEquals(original, algorithm.getCanonicalGraph(position(7, MAKER, BREAKER, relabel)));
		// The players' edges swapped: Maker's path of three edges is gone.
		assertNotEquals(original, algorithm.getCanonicalGraph(position(7, BREAKER, MAKER, null)));
		// Breaker's edge beside Maker's or apart from it
		int[][] maker = { { 0, 1 } };
		// In the first position Breaker's edge 1-2 shares vertex 1 with Maker's 0-1, while 2-3
		// shares none, so no relabelling matches the two.
		assertNotEquals(algorithm.getCanonicalGraph(position(5, maker, new int[][] { { 1, 2 } }, null)),
				algorithm.getCanonicalGraph(position(5, maker, new int[][] { { 2, 3 } }, null)));
	}

	@Test
	void automorphismJoinsOrbitsAndOneVertexStandsForEach() {
		UnorderedPartition partition = new UnorderedPartition(5);
		// 1 -> 3 -> 2 -> 1, while 0 and 4 stay
		partition.update(new int[] { 0, 3, 1, 2, 4 });
		assertEquals(partition.getOrbit(new Vertex(1)), partition.getOrbit(new Vertex(2)));
		assertNotEquals(partition.getOrbit(new Vertex(0)), partition.getOrbit(new Vertex(4)));

		Cell all = new Cell(Arrays.asList(new Vertex(0), new Vertex(1), new Vertex(2), new Vertex(3), new Vertex(4)));
		// The orbits are {0}, {1, 2, 3} and {4}, so one vertex comes back for each of the three.
		assertEquals(Arrays.asList(0, 1, 4), indices(partition.getMinCellRepresentatives(all)));
		Cell pair = new Cell(Arrays.asList(new Vertex(2), new Vertex(1)));
		// The cell lists 2 before 1 and 2 is returned, so the representative follows the cell's
		// order rather than the smaller index.
		assertEquals(Arrays.asList(2), indices(partition.getMinCellRepresentatives(pair)));
	}

	private static List<Integer> indices(List<Vertex> vertices) {
		return vertices.stream().map(Vertex::getIndex).toList();
	}

	/**
	 * The position with the given edges, each endpoint v taken to relabel[v] when relabel is given.
	 */
	private static CompleteGameGraph position(int n, int[][] maker, int[][] breaker, int[] relabel) {
		CompleteGameGraph graph = new CompleteGameGraph(n, GamePlay.UNBIASED_MAKER_STARTS);
		for (int[] edge : maker) {
			graph.useEdge(edge(edge, relabel), Player.MAKER);
		}
		for (int[] edge : breaker) {
			graph.useEdge(edge(edge, relabel), Player.BREAKER);
		}
		return graph;
	}

	private static Edge edge(int[] ends, int[] relabel) {
		// Relabelled ends may come in either order, as 3-4 becomes EDGES[5][1], so this relies on
		// EDGES accepting both orders.
		return relabel == null ? Edge.EDGES[ends[0]][ends[1]] : Edge.EDGES[relabel[ends[0]]][relabel[ends[1]]];
	}
}
