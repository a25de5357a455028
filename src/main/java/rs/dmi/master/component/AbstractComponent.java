package rs.dmi.master.component;

/**
 * Graph component (vertex or edge) identified by its index, which is also its bit in an
 * AbstractComponentCollection.
 */
public abstract class AbstractComponent {

	/**
	 * Index of this component, from 0 to 63
	 */
	protected final int index;

	public AbstractComponent(int index) {
		this.index = index;
	}

	/**
	 * @return index of this component
	 */
	public int getIndex() {
		return index;
	}
}
