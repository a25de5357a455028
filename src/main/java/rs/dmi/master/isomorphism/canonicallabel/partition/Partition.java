/*
 * Keeps an ordered list of cells. Refinement tallies each non-singleton vertex's maker and breaker
 * neighbours cell by cell and splits on those tallies until no cell splits. Individualisation
 * splits one cell into a singleton and the rest, sharing other cells with the source. With all
 * cells singletons, cell order gives the vertex map.
 */
package rs.dmi.master.isomorphism.canonicallabel.partition;

import java.util.ArrayList;
import java.util.List;

import rs.dmi.master.component.vertex.Vertex;
import rs.dmi.master.game.CompleteGameGraph;

public class Partition {
	private List<Cell> cells;

	public Partition() {
		this.cells = new ArrayList<>();
	}

	public Partition(List<Vertex> vertices) {
		this.cells = new Cell(vertices).partitionize();
	}

	public void addCells(List<Cell> cells) {
		this.cells.addAll(cells);
	}

	public void addCell(Cell cell) {
		this.cells.add(cell);
	}

	public List<Cell> getCells() {
		return cells;
	}

	public Cell getCell(int index) {
		return cells.get(index);
	}

	public int size() {
		return cells.size();
	}

	public void calculateMap(int[] map) {
		for (int i = 0; i < size(); i++) {
			// Expects every cell to be a singleton; each vertex maps to its cell position. E.g.
			// cells [2], [0], [1] give map[2] = 0, map[0] = 1, map[1] = 2.
			map[getCell(i).getVertex(0).getIndex()] = i;
		}
	}

	public Partition artificiallyPartitionize(Cell firstSmallestCell, Vertex extract) {
		Partition partition = new Partition();
		for (int i = 0; i < cells.size(); i++) {
			Cell current = getCell(i);
			// Identity, not equality, picks the cell, so the argument must come from this
			// partition.
			if (current == firstSmallestCell) {
				Cell[] twoCells = current.artificiallyPartitionize(extract);
				partition.addCell(twoCells[0]);
				partition.addCell(twoCells[1]);
			} else {
				partition.addCell(current);
			}
		}
		return partition;
	}

	public Cell getFirstSmallestCell() {
		int firstSmallestCellSize = Integer.MAX_VALUE;
		Cell firstSmallestCell = null;
		for (int i = 0; i < cells.size(); i++) {
			Cell current = getCell(i);
			// Strict less-than keeps the earliest cell on ties; null is returned when every cell
			// is a singleton.
			if (current.size() > 1 && current.size() < firstSmallestCellSize) {
				firstSmallestCellSize = current.size();
				firstSmallestCell = current;
			}
		}
		return firstSmallestCell;
	}

	public void refine(CompleteGameGraph gameGraph) {
		// SHOULD BE USED AFTER EACH SPLITTING
		Partition local = new Partition(), refined = this;
		// local starts empty so at least one pass runs; partitionize never merges, so an unchanged
		// cell count means no cell split.
		while (local.size() != refined.size()) {
			local = refined;
			refined = new Partition();

			for (int i = 0; i < local.size(); i++) {
				Cell cell = local.getCell(i);
				if (cell.size() != 1) {
					for (int j = 0; j < cell.size(); j++) {
						calculateDegree(cell.getVertex(j), local, gameGraph);
					}
					refined.addCells(cell.partitionize());
				} else {
					refined.addCell(cell);
				}
			}

		}

		this.cells = refined.getCells();
	}

	private void calculateDegree(Vertex firstCellVertex, Partition local, CompleteGameGraph gameGraph) {
		firstCellVertex.reset();

		for (int i = 0; i < local.size(); i++) {
			Cell secondCell = local.getCell(i);
			for (int j = 0; j < secondCell.size(); j++) {
				Vertex secondCellVertex = secondCell.getVertex(j);
				// Maker ownership is checked first, so an edge listed for both players counts only
				// as a maker edge.
				if (firstCellVertex.getIndex() != secondCellVertex.getIndex()) {
					if (gameGraph.getMakersEdges().contains(firstCellVertex, secondCellVertex)) {
						firstCellVertex.incMakerDeg();
					} else if (gameGraph.getBreakersEdges().contains(firstCellVertex, secondCellVertex)) {
						firstCellVertex.incBreakerDeg();
					}
				}
			}
			firstCellVertex.addNext();
		}
	}
}
