/*
 * Computes a canonical form in Java by a depth-first search over ordered vertex partitions. Each
 * internal node individualises, in turn, each vertex of its first smallest non-singleton cell and
 * refines the result. Each leaf yields a permutation, and the relabelled state is compared with
 * the least one seen so far. A leaf equal to the first or least state prunes siblings up to their
 * common ancestor. The fields hold one call's search state and are reset by init.
 */
package rs.dmi.master.isomorphism.canonicallabel;

import java.util.BitSet;

import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.isomorphism.GameGraphState;
import rs.dmi.master.isomorphism.canonicallabel.partition.Cell;
import rs.dmi.master.isomorphism.canonicallabel.partition.Partition;

public class NautyImpl extends AbstractCanonicalLabelingAlgorithm {

	/**
	 * Numbers internal nodes in visit order; a path is the bit set of node numbers from the root
	 * down.
	 */
	private int nodeNumber;
	private int[] map;
	private GameGraphState first, smallest;
	private BitSet firstRefinePath, smallestRefinePath, automorphismPath;

	@Override
	public GameGraphState getCanonicalGraph(CompleteGameGraph completeGameGraph) {
		init(completeGameGraph.getNumberOfVertices());
		Partition partition = new Partition(completeGameGraph.getVertexList());
		partition.refine(completeGameGraph);
		calculateCanonicalGraph(partition, completeGameGraph, new BitSet());
		return smallest;
	}

	private void init(int size) {
		nodeNumber = 0;
		map = new int[size];
		first = smallest = null;
		automorphismPath = firstRefinePath = smallestRefinePath = null;
	}

	private void calculateCanonicalGraph(Partition partition, CompleteGameGraph gameGraph, BitSet refinePath) {
		if (partition.size() != gameGraph.getNumberOfVertices()) {
			int internalNodeNumber = nodeNumber++;
			refinePath.set(internalNodeNumber);
			Cell firstSmallest = partition.getFirstSmallestCell();
			for (int i = 0; i < firstSmallest.getVertices().size(); i++) {
				Partition refined = partition.artificiallyPartitionize(firstSmallest, firstSmallest.getVertex(i));
				refined.refine(gameGraph);
				calculateCanonicalGraph(refined, gameGraph, refinePath);
				// After a leaf matches an earlier one, each ancestor not on that earlier leaf's
				// path abandons its remaining children; the first shared ancestor clears the
				// marker and goes on.
				if (automorphismPath != null) {
					if (!automorphismPath.get(internalNodeNumber)) {
						break;
					} else {
						automorphismPath = null;
					}
				}
			}
			// Unsets this node as recursion unwinds, so all siblings share one bit set.
			refinePath.clear(internalNodeNumber);
		} else {
			partition.calculateMap(map);
			GameGraphState mapped = relabelGameGraph(gameGraph, map);
			automorphismPath = null;
			if (first == null) {
				firstRefinePath = (BitSet) refinePath.clone();
				first = smallest = mapped;
				smallestRefinePath = firstRefinePath;
			} else if (mapped.compareTo(smallest) < 0) {
				smallest = mapped;
				smallestRefinePath = (BitSet) refinePath.clone();
			} else if (first.equals(mapped)) {
				automorphismPath = firstRefinePath;
			} else if (smallest.equals(mapped)) {
				automorphismPath = smallestRefinePath;
			}
		}
	}

	@Override
	public String getName() {
		return "JavaNauty";
	}
}
