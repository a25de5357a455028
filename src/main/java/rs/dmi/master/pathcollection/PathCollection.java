/*
 * Defines a collection of edge paths, generic in the type that removeAllPathsWithEdge returns and
 * addPathCollection takes back, so removed paths can be restored.
 */
package rs.dmi.master.pathcollection;

import rs.dmi.master.component.edge.Edge;
import rs.dmi.master.component.edge.EdgeCollection;

public interface PathCollection<T> {

	void addPathCollection(T pathCollection);
	
	T removeAllPathsWithEdge(Edge edge);
	
	void addPath(EdgeCollection edgeCollection);
	
	boolean containsSubsetOf(EdgeCollection edgeCollection);
	
	boolean containsOrWillContainSubsetOf(EdgeCollection edgeCollection, EdgeCollection graphFreeEdges, Edge lastAddedEdge);
	
	boolean isEmpty();
	
	int size();
}
