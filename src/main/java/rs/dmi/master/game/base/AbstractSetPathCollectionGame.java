/*
 * Fixes the path type to a set of edge collections but, unlike the bit set base, leaves the caller
 * to pass the concrete AbstractSetPathCollection.
 */
package rs.dmi.master.game.base;

import java.util.Set;

import rs.dmi.master.component.edge.EdgeCollection;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.pathcollection.AbstractSetPathCollection;

/**
 * Base for games with set collection
 */
public abstract class AbstractSetPathCollectionGame extends AbstractGame<Set<EdgeCollection>> {

    /**
     * Depth is left to AbstractGame's default of -1, meaning lookups at every move.
     */
    public AbstractSetPathCollectionGame(int size, GamePlay gamePlay, LookupTable lookup, AbstractSetPathCollection pathCollection) {
        super(size, gamePlay, lookup, pathCollection);
    }

    /**
     * A depth of zero or less is still replaced by the total edge count.
     */
    public AbstractSetPathCollectionGame(int size, GamePlay gamePlay, LookupTable lookup, int depth, AbstractSetPathCollection pathCollection) {
        super(size, gamePlay, lookup, depth, pathCollection);
    }

}
