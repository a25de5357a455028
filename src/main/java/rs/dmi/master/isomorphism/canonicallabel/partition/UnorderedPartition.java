/*
 * Tracks vertex orbits as a union of classes: each vertex index points at the shared collection of
 * its class, automorphisms merge classes, and a cell reduces to one representative per orbit.
 */
package rs.dmi.master.isomorphism.canonicallabel.partition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.dmi.master.component.vertex.Vertex;
import rs.dmi.master.component.vertex.VertexCollection;

public class UnorderedPartition {
	private List<VertexCollection> cells;

	public UnorderedPartition(int size) {
		cells = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			cells.add(new VertexCollection());
			cells.get(i).add(new Vertex(i));
		}
	}

	/**
	 * Folds the second class into the first and repoints its members, so every member shares one
	 * collection; same-class calls do nothing.
	 */
	private void merge(int firstVertex, int secondVertex) {
		VertexCollection firstBitset = cells.get(firstVertex);
		VertexCollection secondBitset = cells.get(secondVertex);
		if (firstBitset != secondBitset) {
			firstBitset.addCollection(secondBitset);
			for (Vertex vertex : secondBitset) {
				cells.set(vertex.getIndex(), firstBitset);
			}
		}
	}

	public List<Vertex> getMinCellRepresentatives(Cell cell) {
		if (cell.size() == 1) {
			return cell.getVertices();
		} else if (cell.size() == 2) {
			Vertex first = cell.getVertex(0);
			Vertex second = cell.getVertex(1);
			// Orbits are compared by reference, which holds because all members of a class point
			// to one collection.
			if (getOrbit(first) == getOrbit(second)) {
				return Arrays.asList(first);
			} else {
				return cell.getVertices();
			}
		} else {
			List<Vertex> result = new ArrayList<>();
			VertexCollection covered = new VertexCollection();
			// Keeps the first vertex met from each orbit, in cell order; the size-one and size-two
			// branches above may return the cell's own list.
			for (int i = 0; i < cell.size(); i++) {
				Vertex current = cell.getVertex(i);
				if (!covered.contains(current)) {
					VertexCollection orbit = getOrbit(current);
					covered.addCollection(orbit);
					result.add(current);
				}
			}
			return result;
		}
	}

	public void update(int[] automorphism) {
		for (int i = 0; i < automorphism.length; i++) {
			merge(i, automorphism[i]);
		}
	}

	public VertexCollection getOrbit(Vertex vertex) {
		return cells.get(vertex.getIndex());
	}

	@Override
	public String toString() {
		return cells.toString();
	}

	/**
	 * Demo: automorphism [0, 3, 1, 2, 4] merges 1, 2 and 3 into one orbit, so the five-vertex cell
	 * gives 0, 1, 4 and the cell 2, 1 gives 2.
	 */
	public static void main(String[] args) {
		UnorderedPartition uop = new UnorderedPartition(5);
		System.out.println(uop);
		int[] automorphism = new int[5];
		automorphism[1] = 3;
		automorphism[2] = 1;
		automorphism[3] = 2;
		automorphism[4] = 4;
		uop.update(automorphism);
		System.out.println(uop);
		Cell cell = new Cell(Arrays.asList(new Vertex(0), new Vertex(1), new Vertex(2), new Vertex(3), new Vertex(4)));
		System.out.println(uop.getMinCellRepresentatives(cell));

		cell = new Cell(Arrays.asList(new Vertex(2), new Vertex(1)));
		System.out.println(uop.getMinCellRepresentatives(cell));
	}
}
