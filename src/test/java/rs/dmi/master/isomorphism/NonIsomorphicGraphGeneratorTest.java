/*
 * Checks the per-level class counts that NonIsomorphicGraphGenerator prints on K5, read from lines
 * of the form level, colon, two spaces, count. A brute force over every colouring and every vertex
 * permutation gives the reference for the whole game tree. A dreadnaut run is compared with the
 * Java run, and a simple-graph run with known counts.
 */
package rs.dmi.master.isomorphism;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import rs.dmi.master.Programs;
import rs.dmi.master.game.GamePlay;

class NonIsomorphicGraphGeneratorTest {

	@Test
	void wholeTreeOnK5CountsTheClassesThatABruteForceFinds() throws Exception {
		// The file is deleted in finally, so a failed assertion does not leave it behind for the
		// next run.
		File stored = new File("gen5-10normal-JavaNauty.txt");
		try {
			// The third argument is -1 for the whole tree here, while 4 and 5 below stop at that
			// level; only this run sets the last flag, before the file is read below.
			String out = Programs.output(() -> new NonIsomorphicGraphGenerator(5, GamePlay.UNBIASED_MAKER_STARTS, -1,
					false, false, true).startGeneration());
			int[] expected = bruteForceClassesByLevel(5);
			assertEquals(Arrays.toString(expected), Arrays.toString(countsByLevel(out)));

			// one line "makerBits,breakerBits" for each class, at its level
			int[] storedByLevel = new int[expected.length];
			for (String line : Files.readAllLines(stored.toPath())) {
				String[] bits = line.split(",");
				storedByLevel[Long.bitCount(Long.parseLong(bits[0])) + Long.bitCount(Long.parseLong(bits[1]))]++;
			}
			assertEquals(Arrays.toString(expected), Arrays.toString(storedByLevel));
		} finally {
			stored.delete();
		}
	}

	@Test
	void simpleGraphsAreTheGraphsWithThatManyEdges() throws Exception {
		String out = Programs.output(() -> new NonIsomorphicGraphGenerator(5, GamePlay.UNBIASED_MAKER_STARTS, 4,
				false, true, false).startGeneration());
		// graphs on 5 vertices with 0 to 4 edges; level 0 is never recorded
		assertEquals("[0, 1, 2, 4, 6]", Arrays.toString(countsByLevel(out)));
	}

	@Test
	void nativeDreadnautCountsTheSameClassesAsJavaNauty() throws Exception {
		String java = Programs.output(() -> new NonIsomorphicGraphGenerator(5, GamePlay.UNBIASED_MAKER_STARTS, 5,
				false, false, false).startGeneration());
		String dreadnaut = Programs.output(() -> new NonIsomorphicGraphGenerator(5, GamePlay.UNBIASED_MAKER_STARTS, 5,
				true, false, false).startGeneration());
		// Only the fourth flag differs between the two runs.
		assertEquals(Arrays.toString(countsByLevel(java)), Arrays.toString(countsByLevel(dreadnaut)));
	}

	private static int[] countsByLevel(String out) {
		List<Integer> counts = new ArrayList<>();
		for (String line : out.split("\\R")) {
			if (line.matches("\\d+:  \\d+")) {
				// The count starts three characters after the colon, past the two spaces, and the
				// counts are kept in printed order, which is taken as level order.
				counts.add(Integer.valueOf(line.substring(line.indexOf(':') + 3)));
			}
		}
		return counts.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * Classes under all n! relabellings of the positions where Maker, moving first, holds the
	 * larger half of the claimed edges, by number of claimed edges.
	 */
	private static int[] bruteForceClassesByLevel(int n) {
		List<int[]> edges = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				edges.add(new int[] { i, j });
			}
		}
		List<int[]> permutations = new ArrayList<>();
		permute(new int[n], new boolean[n], 0, permutations);
		List<Set<Long>> classes = new ArrayList<>();
		for (int i = 0; i <= edges.size(); i++) {
			classes.add(new HashSet<>());
		}
		// The total is 3 to the power of the edge count, 59049 for K5, and each code is read as
		// one base-3 digit per edge.
		int colourings = (int) Math.pow(3, edges.size());
		for (int code = 0; code < colourings; code++) {
			// colour[e]: 0 free, 1 Maker's, 2 Breaker's
			int[] colour = new int[edges.size()];
			int makers = 0, breakers = 0;
			for (int e = 0, c = code; e < edges.size(); e++, c /= 3) {
				colour[e] = c % 3;
				makers += colour[e] == 1 ? 1 : 0;
				breakers += colour[e] == 2 ? 1 : 0;
			}
			// the empty start is not a move, so it is not counted
			if (code == 0 || (makers != breakers && makers != breakers + 1)) {
				continue;
			}
			// Maker's edge u-v, u < v, is bit u * n + v; Breaker's the same bit n * n higher
			long smallest = Long.MAX_VALUE;
			for (int[] p : permutations) {
				// For n = 5 the highest bit used is 19 + 25 = 44, from Breaker's edge 3-4, so the
				// form fits in a long.
				long form = 0;
				for (int e = 0; e < edges.size(); e++) {
					int u = Math.min(p[edges.get(e)[0]], p[edges.get(e)[1]]);
					int v = Math.max(p[edges.get(e)[0]], p[edges.get(e)[1]]);
					if (colour[e] != 0) {
						form |= 1L << (u * n + v + (colour[e] == 2 ? n * n : 0));
					}
				}
				// Isomorphic positions give the same smallest code over all relabellings, so that
				// code names the class.
				smallest = Math.min(smallest, form);
			}
			classes.get(makers + breakers).add(smallest);
		}
		// Level 0 holds only code 0, which is skipped, so its count is 0, as in the generator's
		// output.
		return classes.stream().mapToInt(Set::size).toArray();
	}

	private static void permute(int[] p, boolean[] used, int k, List<int[]> out) {
		if (k == p.length) {
			// p is cloned because it keeps being overwritten as the backtracking goes on.
			out.add(p.clone());
			return;
		}
		for (int i = 0; i < p.length; i++) {
			if (!used[i]) {
				used[i] = true;
				p[k] = i;
				permute(p, used, k + 1, out);
				used[i] = false;
			}
		}
	}
}
