/*
 * Holds one cell of an ordered partition and splits it two ways: by individualising one vertex, or
 * by grouping vertices that compare equal, in ascending order.
 */
package rs.dmi.master.isomorphism.canonicallabel.partition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.dmi.master.component.vertex.Vertex;

public class Cell {
	private List<Vertex> vertices;

	public Cell() {
		vertices = new ArrayList<>();
	}

	public Cell(List<Vertex> vertices) {
		this();
		for (int i = 0; i < vertices.size(); i++) {
			// Gives this cell its own Vertex objects rather than the caller's.
			this.vertices.add(new Vertex(vertices.get(i)));
		}
	}

	public List<Vertex> getVertices() {
		return vertices;
	}

	public Vertex getVertex(int index) {
		return vertices.get(index);
	}

	public void addVertex(Vertex vertex) {
		vertices.add(vertex);
	}

	public int size() {
		return vertices.size();
	}

	public Cell[] artificiallyPartitionize(Vertex vertex) {
		Cell first = new Cell();
		Cell second = new Cell();
		for (int i = 0; i < vertices.size(); i++) {
			Vertex current = vertices.get(i);
			// Matches by index, not identity, and keeps the order of the rest.
			if (current.getIndex() == vertex.getIndex()) {
				first.addVertex(current);
			} else {
				second.addVertex(current);
			}
		}
		return new Cell[] { first, second };
	}

	public List<Cell> partitionize() {
		List<Cell> partitions = new ArrayList<>();
		// Cells of one or two vertices skip sorting; when nothing splits, this very cell is
		// returned, not a copy.
		if (vertices.size() == 1) {
			partitions.add(this);
		} else if (vertices.size() == 2) {
			if (vertices.get(0).compareTo(vertices.get(1)) == 0) {
				partitions.add(this);
			} else {
				Cell first = new Cell(), second = new Cell();
				if (vertices.get(0).compareTo(vertices.get(1)) < 0) {
					first.addVertex(vertices.get(0));
					second.addVertex(vertices.get(1));
				} else {
					first.addVertex(vertices.get(1));
					second.addVertex(vertices.get(0));
				}
				partitions.add(first);
				partitions.add(second);
			}
		} else {
			Vertex[] arr = vertices.toArray(new Vertex[vertices.size()]);
			Arrays.sort(arr);
			Cell current = new Cell();
			current.addVertex(arr[0]);
			partitions.add(current);
			for (int i = 1; i < arr.length; i++) {
				// Sorted equal vertices are adjacent, so a new cell starts at each change of
				// value. E.g. values a, b, a sort to a, a, b and give [a, a] then [b].
				if (arr[i].compareTo(current.getVertex(0)) != 0) {
					current = new Cell();
					partitions.add(current);
				}
				current.addVertex(arr[i]);
			}
		}

		return partitions;
	}

	@Override
	public String toString() {
		return vertices.toString();
	}
}
