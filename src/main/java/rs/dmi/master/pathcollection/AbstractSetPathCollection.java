/*
 * Keeps paths, each an EdgeCollection, in a Set whose concrete kind a subclass picks through
 * createNewSet. removeAllPathsWithEdge moves every path containing an edge into a fresh set and
 * returns it, and addPathCollection can later put that set back. The subset checks scan the whole
 * set linearly.
 */
package rs.dmi.master.pathcollection;

import java.util.Iterator;
import java.util.Set;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;

public abstract class AbstractSetPathCollection implements PathCollection<Set<EdgeCollection>> {

	private final Set<EdgeCollection> pathSet;
	
	public AbstractSetPathCollection() {
		this.pathSet = createNewSet();
	}

	/**
	 * Subclasses whose createNewSet reads their own fields need this constructor, because the
	 * no-argument one calls createNewSet before subclass fields are assigned.
	 */
	public AbstractSetPathCollection(Set<EdgeCollection> pathSet) {
		this.pathSet = pathSet;
	}
	@Override
	public Set<EdgeCollection> removeAllPathsWithEdge(Edge edge) {
		Set<EdgeCollection> removed = createNewSet();
		Iterator<EdgeCollection> iterator = pathSet.iterator();
		while (iterator.hasNext()) {
	    	EdgeCollection edgeCollection = iterator.next();
	    	if (edgeCollection.contains(edge)) {
	    		// Removing through the iterator keeps the loop from hitting
	    		// ConcurrentModificationException.
	    		iterator.remove();
	    		removed.add(edgeCollection);
	    	}
	    }
		return removed;
	}

	@Override
	public boolean containsSubsetOf(EdgeCollection edgeCollection) {
		for (EdgeCollection path : pathSet) {
			if (path.isSubsetOf(edgeCollection)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean containsOrWillContainSubsetOf(EdgeCollection edgeCollection, EdgeCollection graphFreeEdges, Edge lastAddedEdge) {
		// Ignores the free edges and the last added edge and only checks the current edges.
		return containsSubsetOf(edgeCollection);
	}
	
	@Override
	public boolean isEmpty() {
		return pathSet.isEmpty();
	}

	@Override
	public void addPathCollection(Set<EdgeCollection> pathCollection) {
		pathSet.addAll(pathCollection);
	}
	
	@Override
	public void addPath(EdgeCollection edgeCollection) {
		pathSet.add(edgeCollection);
	}

	@Override
	public int size() {
		return pathSet.size();
	}
	
	
	protected abstract Set<EdgeCollection> createNewSet();

	
}
