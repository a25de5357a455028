/*
 * Binds the generic game to bit set path storage by giving every game a fresh
 * BitSetPathCollection, so subclasses only supply the paths, the maker edge minimum and any edge
 * ordering.
 */
package rs.dmi.master.game.base;

import java.util.BitSet;

import rs.dmi.master.game.CompleteGameGraph;
import rs.dmi.master.game.GamePlay;
import rs.dmi.master.lookuptable.LookupTable;
import rs.dmi.master.pathcollection.BitSetPathCollection;

/**
 * Base for games with bit set collection
 */
public abstract class AbstractBitSetPathCollectionGame extends AbstractGame<BitSet> {

    /**
     * Takes the size constructor chain in AbstractGame, which forwards depth -1.
     */
    public AbstractBitSetPathCollectionGame(int size, GamePlay gamePlay, LookupTable lookup) {
        super(size, gamePlay, lookup, new BitSetPathCollection());
    }

    /**
     * Passes depth -1, which AbstractGame replaces with the free plus used edge count, so the
     * lookup table is consulted at every move.
     */
    public AbstractBitSetPathCollectionGame(CompleteGameGraph completeGameGraph, LookupTable lookup) {
        super(completeGameGraph, lookup, -1, new BitSetPathCollection());
    }

}
