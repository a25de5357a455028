/*
 * Walks the game tree depth-first, letting the current player claim each free edge in turn, and
 * reduces each resulting position to a canonical form so that isomorphic positions are counted and
 * expanded only once. Distinct canonical forms are kept per number of used edges, keyed by Maker's
 * bitset with a set of Breaker's bitsets, and may be written to a file as they are found.
 * startGeneration runs the walk on one shared graph, which generate changes and then restores, and
 * afterwards closes the file and prints per-level counts.
 */
package rs.dmi.master.isomorphism;

import gnu.trove.map.TLongObjectMap;
import gnu.trove.map.hash.TLongObjectHashMap;
import gnu.trove.set.TLongSet;
import gnu.trove.set.hash.TLongHashSet;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.canonicallabel.AbstractCanonicalLabelingAlgorithm;
import rs.dmi.master.isomorphism.canonicallabel.DreadnautCaller;
import rs.dmi.master.isomorphism.canonicallabel.NautyImpl;

/**
 * Complete generation tree of various graphs.
 * 
 */
public class NonIsomorphicGraphGenerator {

	private CompleteGameGraph graph;

	private int depth;

	private boolean simpleGraphs;

	private PrintWriter printWriter;

	private TLongObjectMap<TLongSet>[] nonIsomorphicSet;

	private AbstractCanonicalLabelingAlgorithm canonicalLabelingAlgorithm;

	private int invocationCount;

	public NonIsomorphicGraphGenerator(int numberOfVertices, GamePlay gamePlay, int depth, boolean nativeNauty,
			boolean simpleGraphs, boolean store) {
		graph = new CompleteGameGraph(numberOfVertices, gamePlay);
		// A depth of zero or less means no limit: the walk runs until the initial free edges are
		// used up, e.g. 21 levels if a seven-vertex graph starts with all 21 edges free.
		if (depth <= 0) {
			this.depth = graph.getFreeEdges().getSize();
		} else {
			this.depth = depth;
		}
		// The labelling algorithm and simpleGraphs must be set before the writer is opened,
		// because createFileName reads both, along with depth.
		initCanonicalLabelingAlgorithm(nativeNauty);
		this.simpleGraphs = simpleGraphs;
		initPrintWriterIfNeeded(store);
		initNonIsomorphicSet();
		invocationCount = 0;
	}

	private void initCanonicalLabelingAlgorithm(boolean nativeNauty) {
		if (nativeNauty) {
			canonicalLabelingAlgorithm = new DreadnautCaller();
		} else {
			canonicalLabelingAlgorithm = new NautyImpl();
		}
	}

	private void initPrintWriterIfNeeded(boolean store) {
		if (store) {
			try {
				printWriter = new PrintWriter(new FileWriter(createFileName()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private String createFileName() {
		String name = new StringBuilder("gen").append(graph.getNumberOfVertices()).append("-").append(depth)
				.toString();
		if (simpleGraphs) {
			name = new StringBuilder(name).append("simple-").toString();
		} else {
			name = new StringBuilder(name).append("normal-").toString();
		}
		// With 7 vertices, depth 21 and simpleGraphs false this gives gen7-21normal- followed by
		// the algorithm name and .txt.
		return new StringBuilder(name).append(canonicalLabelingAlgorithm.getName()).append(".txt").toString();
	}

	@SuppressWarnings("unchecked")
	private void initNonIsomorphicSet() {
		// Holds one map for each used-edge count from 0 to depth, so generate can index it
		// directly by that count.
		nonIsomorphicSet = (TLongObjectMap<TLongSet>[]) new TLongObjectHashMap[depth + 1];
		for (int i = 0; i < nonIsomorphicSet.length; i++) {
			nonIsomorphicSet[i] = new TLongObjectHashMap<>();
		}
	}

	public void startGeneration() {
		long start = System.currentTimeMillis();
		generate(graph, graph.getStartPlayer());
		System.out.println(new StringBuilder("Time: ").append(System.currentTimeMillis() - start).toString());

		if (printWriter != null) {
			printWriter.close();
		}
		printStatistics();
	}

	private void printStatistics() {
		int total = 0;
		for (int i = 0; i < nonIsomorphicSet.length; i++) {
			int subtotal = 0;
			for (TLongSet set : nonIsomorphicSet[i].valueCollection()) {
				subtotal += set.size();
			}
			System.out.println(new StringBuilder(String.valueOf(i)).append(":  ").append(subtotal).toString());
			total += subtotal;
		}
		System.out.println(new StringBuilder("Total number od non isomoprhic graphs: ").append(total).toString());
		System.out
				.println(new StringBuilder("Canonical label algorithm invocations: ").append(invocationCount).toString());
	}

	private void generate(CompleteGameGraph completeGameGraph, Player currentPlayer) {
		// Stops when the board is full or the depth limit is reached, so no position with more
		// than depth used edges is created.
		if (completeGameGraph.getFreeEdges().getSize() == 0 || completeGameGraph.getUsedEdges().getSize() == depth) {
			return;
		}

		for (Edge edge : completeGameGraph.getFreeEdges()) {
			completeGameGraph.useEdge(edge, currentPlayer);

			// Counts one labelling for each edge tried, including positions that turn out to be
			// duplicates.
			invocationCount++;
			GameGraphState graphState = canonicalLabelingAlgorithm.getCanonicalGraph(completeGameGraph);

			int i = completeGameGraph.getUsedEdges().getSize();
			long maker = graphState.getMakersEdges().getBitset();
			long breaker = graphState.getBreakersEdges().getBitset();

			TLongSet set = nonIsomorphicSet[i].get(maker);
			if (set == null) {
				set = new TLongHashSet();
				nonIsomorphicSet[i].put(maker, set);
			}

			// Only a canonical Maker/Breaker pair not yet seen at this level is stored and
			// expanded; a duplicate is skipped, which prunes its whole isomorphic subtree.
			if (!set.contains(breaker)) {
				set.add(breaker);

				// store
				if (printWriter != null) {
					// Writes the graph as it stands after this move, not its canonical form.
					completeGameGraph.write(printWriter);
				}

				// In simple mode the same player keeps claiming edges, so all edges go to one
				// side; otherwise turns alternate.
				if (simpleGraphs) {
					generate(completeGameGraph, currentPlayer);
				} else {
					generate(completeGameGraph, completeGameGraph.getNextPlayer());
				}
			}

			// Undoing the move restores the shared graph, so the next free edge is tried from the
			// same position.
			completeGameGraph.freeEdge(edge, currentPlayer);
		}
	}

	public static void main(String[] args) {
		NonIsomorphicGraphGenerator gen = new NonIsomorphicGraphGenerator(7, GamePlay.UNBIASED_MAKER_STARTS, -1,
				false, false, false);
		gen.startGeneration();
	}
}
