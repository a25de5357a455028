/*
 * Stores paths by index. Each distinct path gets the next index, kept in pathByIndex, and
 * pathSetByEdge records for each edge the indices of the paths through it. pathSet marks the
 * active indices, so removing and restoring paths are bit operations. The BitSet returned by
 * removeAllPathsWithEdge can be or-ed back with addPathCollection.
 */
package rs.dmi.master.pathcollection;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;

public class BitSetPathCollection implements PathCollection<BitSet> {

	private BitSet pathSet;

	private Map<Edge, BitSet> pathSetByEdge;

	/**
	 * Index of the last path added; it stays -1 while nothing has been added.
	 */
	private int counter = -1;

	private List<EdgeCollection> pathByIndex;
	
	/**
	 * Detects duplicates, so a repeated path keeps its first index.
	 */
	private Set<EdgeCollection> paths;

	public BitSetPathCollection() {
		this.pathSet = new BitSet();
		this.pathByIndex = new ArrayList<>();
		this.pathSetByEdge = new HashMap<>();
		this.paths = new LinkedHashSet<>();
	}

	@Override
	public void addPath(EdgeCollection edgeCollection) {
		// Example: adding A then B gives indices 0 and 1. Adding A again changes nothing, even if
		// A's bit was cleared by a removal.
		if (paths.add(edgeCollection)) {
			counter++;
			pathSet.set(counter);
			pathByIndex.add(edgeCollection);
			BitSet bitset;
			for (Edge edge : edgeCollection) {
				bitset = pathSetByEdge.get(edge);
				if (bitset == null) {
					bitset = new BitSet();
					pathSetByEdge.put(edge, bitset);
				}
				bitset.set(counter);
			}
		}
	}

	@Override
	public boolean containsSubsetOf(EdgeCollection edgeCollection) {
		for (int i = pathSet.nextSetBit(0); i >= 0; i = pathSet.nextSetBit(i + 1)) {
			if (pathByIndex.get(i).isSubsetOf(edgeCollection)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean containsOrWillContainSubsetOf(EdgeCollection edgeCollection, EdgeCollection graphFreeEdges,
			Edge lastAddedEdge) {
		// Cloned so the intersection leaves pathSet alone; only active paths through lastAddedEdge
		// are checked.
		BitSet pathSetCopy = (BitSet) pathSet.clone();
		pathSetCopy.and(pathSetByEdge.get(lastAddedEdge));
		// Zero means no candidate yet, since a zero subtract has already returned true.
		long firstFound = 0;
		for (int i = pathSetCopy.nextSetBit(0); i >= 0; i = pathSetCopy.nextSetBit(i + 1)) {
			// A zero result returns true at once. A result with exactly one set bit, lying within
			// graphFreeEdges' bitset, becomes a candidate, and a second, different candidate
			// returns true. For example, candidates 0b100 then 0b1000 give true, while 0b100 found
			// twice does not.
			long subtract = pathByIndex.get(i).subtract(edgeCollection);
			if (subtract == 0) {
				return true;
			} else if ((subtract & (subtract - 1)) == 0 && (graphFreeEdges.getBitset() & subtract) == subtract) {
				if (firstFound == 0) {
					firstFound = subtract;
				} else if (firstFound != subtract){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void addPathCollection(BitSet pathCollection) {
		// Only reactivates indices this collection already assigned, such as those returned by
		// removeAllPathsWithEdge.
		pathSet.or(pathCollection);
	}

	@Override
	public BitSet removeAllPathsWithEdge(Edge edge) {
		BitSet toRemove = pathSetByEdge.get(edge);
		// The clone holds only the paths that were active, so or-ing it back restores exactly what
		// this call removed.
		BitSet removed = (BitSet) pathSet.clone();
		removed.and(toRemove);
		pathSet.andNot(toRemove);
		return removed;
	}

	@Override
	public boolean isEmpty() {
		return pathSet.isEmpty();
	}

	@Override
	public int size() {
		// Counts active paths only; removed ones remain in pathByIndex and paths.
		return pathSet.cardinality();
	}

}
