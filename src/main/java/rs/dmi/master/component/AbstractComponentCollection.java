package rs.dmi.master.component;

import java.util.Iterator;
import java.util.Map;

/**
 * Set of at most 64 components held in one long; bit i is set when the component with index i is
 * present. Indices must stay in 0..63, since Java uses only the low six bits of a long shift
 * count.
 */
public abstract class AbstractComponentCollection<T extends AbstractComponent>
		implements Iterable<T> {

	private long bitset;

	public AbstractComponentCollection() {
		bitset = 0;
	}

	public AbstractComponentCollection(
			AbstractComponentCollection<T> collection) {
		bitset = collection.getBitset();
	}

	public AbstractComponentCollection(long bitset) {
		this.bitset = bitset;
	}

	/**
	 * Parses a decimal bitset, the form CompleteGameGraph.write prints; non-numeric text throws
	 * NumberFormatException.
	 */
	public AbstractComponentCollection(String bitset) {
		this(Long.parseLong(bitset));
	}

	public long getBitset() {
		return bitset;
	}

	public int getSize() {
		return Long.bitCount(bitset);
	}

	/**
	 * Adds component to this collection.
	 * 
	 * @param component
	 *            component to be added
	 */
	public void add(T component) {
		// compute component bitmap
		final long compBit = 1L << component.getIndex();

		bitset |= compBit;
	}

	/**
	 * Removes component from this collection.
	 * 
	 * @param component
	 *            component to be removed
	 */
	public void remove(T component) {
		// compute component bitmap
		final long compBit = 1L << component.getIndex();

		bitset &= ~compBit;
	}

	/**
	 * Checks if collection contains the specified component.
	 * 
	 * @param component
	 *            component to be checked
	 * @return true if component is present in this collection otherwise false
	 */
	public boolean contains(T component) {
		// compute component bitmap
		final long compBit = 1L << component.getIndex();

		if ((bitset & compBit) != 0) {
			return true;
		}
		return false;
	}

	public void addCollection(AbstractComponentCollection<T> collection) {
		this.bitset |= collection.getBitset();
	}

	public boolean isSubsetOf(AbstractComponentCollection<T> collection) {
		// The empty collection is a subset of every collection.
		if ((bitset & collection.getBitset()) == bitset) {
			// bitsets intersection equals this bitset
			return true;
		}
		return false;
	}

	/**
	 * Returns a raw bitset rather than a collection: the bits set here and clear in the argument.
	 */
	public long subtract(AbstractComponentCollection<T> collection) {
		return bitset & ~collection.getBitset();
	}

	@Override
	public int hashCode() {
		return (int) (bitset ^ (bitset >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class check, so an EdgeCollection and a VertexCollection with the same bits are
		// not equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		if (bitset != ((AbstractComponentCollection<?>) obj).bitset) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		for (T component : this) {
			builder.append(component);
		}
		return builder.toString();
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {

			// Iterates a copy of the bits taken at creation, so later changes to the collection do
			// not alter this iteration.
			private long bitset = AbstractComponentCollection.this.bitset;
			private long lastBit = 0;

			public boolean hasNext() {
				if (bitset != 0) {
					return true;
				} else {
					return false;
				}
			}

			public T next() {
				// Isolates the lowest set bit, e.g. 0b1100 & -0b1100 = 0b0100; the XOR then clears
				// it, so components come in ascending index order.
				lastBit = bitset & -bitset;
				bitset ^= lastBit;
				return getBitComponentMap().get(lastBit);
			}

			// Removes the component last returned by next() from the outer collection; the copy
			// being iterated is unaffected.
			public void remove() {
				AbstractComponentCollection.this.remove(getBitComponentMap()
						.get(lastBit));
			}

		};
	}

	/**
	 * Must map each single-bit key 1L << index to the component with that index.
	 */
	protected abstract Map<Long, T> getBitComponentMap();
}
