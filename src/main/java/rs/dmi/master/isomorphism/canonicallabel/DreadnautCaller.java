/*
 * Gets a canonical labelling from the external dreadnaut program, starting one process per query.
 * The game graph becomes a two-layer coloured graph and is sent on standard input as a command
 * script with a two-cell starting partition. The permutation is read from a fixed output line and
 * applied with the inherited relabelling helper.
 */
package rs.dmi.master.isomorphism.canonicallabel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.game.Player;
import rs.dmi.master.isomorphism.GameGraphState;

public class DreadnautCaller extends AbstractCanonicalLabelingAlgorithm {
	private static final String SPACE = " "; //$NON-NLS-1$

	private static final String SEMI_COLON = ";"; //$NON-NLS-1$

	/**
	 * Turns canonical labelling on and automorphism and level-marker printing off, then sets the
	 * vertex count.
	 */
	private static final String CANONICAL_LABEL_START = "c -a-m n="; //$NON-NLS-1$

	private static final String CANONICAL_LABEL_MIDDLE = " g "; //$NON-NLS-1$

	/**
	 * x runs the search; b prints the canonical labelling and graph that getCanonicalLabel reads
	 * back.
	 */
	private static final String CANONICAL_LABEL_END = " x b"; //$NON-NLS-1$

	/**
	 * One colour cell per layer; for n = 7 this gives f=[ 0:6 | 7:13 ].
	 */
	private static final String CANONICAL_LABEL_INITIAL_PARTITION = "f=[ %d:%d | %d:%d ]"; //$NON-NLS-1$

	private ProcessBuilder dreadnautProcessBuilder = new ProcessBuilder(DREADNAUT.getAbsolutePath());

	private static File DREADNAUT;

	static {
		try {
			// A missing resource, or one not stored as a plain file, throws here, and class
			// initialisation then fails.
			DREADNAUT = new File(ClassLoader.getSystemResource("dreadnaut").toURI());
			// Marks the file executable, writable by its owner alone; waitFor makes sure that is
			// done before any process is started. The path is one argument, spaces and all.
			Runtime.getRuntime().exec(new String[] { "chmod", "755", DREADNAUT.getAbsolutePath() }).waitFor();
		} catch (Exception e) {
			throw new IllegalStateException("Unable to prepare dreadnaut process.", e);
		}
	}

	public DreadnautCaller() {
		// Error output is merged so one reader drains everything the process prints.
		dreadnautProcessBuilder.redirectErrorStream(true);
	}

	private List<String> executeDreadnaut(String commands) {
		Process dreadnautProcess = null;
		try {
			dreadnautProcess = dreadnautProcessBuilder.start();
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(dreadnautProcess.getOutputStream()));
			out.write(commands);
			// Closing standard input ends the script before the output is read.
			out.close();
			List<String> output = new ArrayList<>();
			BufferedReader in = new BufferedReader(new InputStreamReader(dreadnautProcess.getInputStream()));
			String line = in.readLine();
			while (line != null) {
				output.add(line);
				line = in.readLine();
			}
			return output;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			if (dreadnautProcess != null) {
				dreadnautProcess.destroy();
			}
		}
	}

	private String[] convertToVertexColouredNautyGraph(CompleteGameGraph gameGraph) {
		int size = gameGraph.getNumberOfVertices();
		// Vertex i of the maker layer has copy i + n in the breaker layer. Each entry starts with
		// one space so tokens stay separated. E.g. n = 3 with maker edge 0-1 gives entry 0 as ' 3
		// 1 ;'.
		String[] graph = new String[size * 2];
		for (int i = 0; i < graph.length; i++) {
			graph[i] = SPACE;
		}
		for (int i = 0; i < size; i++) {
			// Rungs join each vertex to its copy.
			addEdge(graph, i, i + size);
		}
		for (Edge makersEdge : gameGraph.getMakersEdges()) {
			addEdge(graph, makersEdge.getFirstVertex(), makersEdge.getSecondVertex());
		}
		for (Edge breakersEdge : gameGraph.getBreakersEdges()) {
			addEdge(graph, breakersEdge.getFirstVertex() + size, breakersEdge.getSecondVertex() + size);
		}
		for (int i = 0; i < graph.length; i++) {
			// The semicolon moves dreadnaut's graph input on to the next vertex.
			graph[i] += SEMI_COLON;
		}
		return graph;
	}

	private void addEdge(String[] edges, int u, int v) {
		edges[u] += (String.valueOf(v) + SPACE);
		edges[v] += (String.valueOf(u) + SPACE);
	}

	private String generateCanonicalLabelCommand(CompleteGameGraph completeGameGraph) {
		String[] nautyGraph = convertToVertexColouredNautyGraph(completeGameGraph);
		String command = CANONICAL_LABEL_START + nautyGraph.length + CANONICAL_LABEL_MIDDLE;
		for (int i = 0; i < nautyGraph.length; i++) {
			command += nautyGraph[i];
		}

		int size = completeGameGraph.getNumberOfVertices();
		command += String.format(CANONICAL_LABEL_INITIAL_PARTITION, 0, size - 1, size, 2 * size - 1);
		command += CANONICAL_LABEL_END;
		return command;
	}

	private int[] getCanonicalLabel(CompleteGameGraph completeGameGraph) {
		String command = generateCanonicalLabelCommand(completeGameGraph);
		List<String> output = executeDreadnaut(command);
		// The fourth output line holds the labelling; token 0 is skipped and only tokens 1..n are
		// read, each of which must be below n to index the result.
		String[] mapping = output.get(3).split(SPACE);
		int[] canonicalLabel = new int[completeGameGraph.getNumberOfVertices()];
		for (int i = 1; i <= completeGameGraph.getNumberOfVertices(); i++) {
			// Inverts the list: vertex v at position i - 1 maps to i - 1. E.g. tokens ' 2 0 1'
			// give [1, 2, 0].
			canonicalLabel[Integer.parseInt(mapping[i])] = i - 1;
		}
		return canonicalLabel;
	}

	@Override
	public GameGraphState getCanonicalGraph(CompleteGameGraph completeGameGraph) {
		int[] map = getCanonicalLabel(completeGameGraph);
		return relabelGameGraph(completeGameGraph, map);
	}

	@Override
	public String getName() {
		return "NativeDreadnaut";
	}

	/**
	 * Demo on 7 vertices with three edges per player; it starts dreadnaut three times.
	 */
	public static void main(String[] args) {
		CompleteGameGraph completeGameGraph = new CompleteGameGraph(7, GamePlay.UNBIASED_MAKER_STARTS);
		completeGameGraph.useEdge(Edge.EDGES[3][4], Player.MAKER);
		completeGameGraph.useEdge(Edge.EDGES[3][2], Player.MAKER);
		completeGameGraph.useEdge(Edge.EDGES[0][4], Player.MAKER);
		completeGameGraph.useEdge(Edge.EDGES[2][4], Player.BREAKER);
		completeGameGraph.useEdge(Edge.EDGES[0][2], Player.BREAKER);
		completeGameGraph.useEdge(Edge.EDGES[1][3], Player.BREAKER);

		DreadnautCaller caller = new DreadnautCaller();
		String command = caller.generateCanonicalLabelCommand(completeGameGraph);
		System.out.println(command);
		List<String> output = caller.executeDreadnaut(command);
		for (String line : output) {
			System.out.println(line);
		}
		int[] canonicalLabel = caller.getCanonicalLabel(completeGameGraph);
		System.out.println(Arrays.toString(canonicalLabel));
		System.out.println(caller.getCanonicalGraph(completeGameGraph));
	}

}
