/*
 * Chooses the concrete Set for AbstractSetPathCollection from a class given at construction.
 * LinkedHashSet, HashSet and THashSet are created directly, and any other class is created by
 * reflection. createNewSet builds a fresh set of the same class.
 */
package rs.dmi.master.pathcollection;

import gnu.trove.set.hash.THashSet;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import rs.dmi.master.component.edge.EdgeCollection;

public class SetPathCollection extends AbstractSetPathCollection {

	private final Class<? extends Set> clazz;

	public SetPathCollection(Class<? extends Set> clazz) {
		// Hands a ready set to the super constructor, because clazz is still null while that
		// constructor runs.
		super(createInstance(clazz));
		this.clazz = clazz;
	}

	public Class<? extends Set> getClazz() {
		return clazz;
	}

	@Override
	protected Set<EdgeCollection> createNewSet() {
		return createInstance(clazz);
	}
	
	private static Set<EdgeCollection> createInstance(Class<? extends Set> setClazz) {
		if (LinkedHashSet.class.equals(setClazz)) {
			return new LinkedHashSet<>();
		}
		if (HashSet.class.equals(setClazz)) {
			return new HashSet<>();
		}
		if (THashSet.class.equals(setClazz)) {
			return new THashSet<>();
		}
		System.out.println(setClazz.getName() + " is not handled directly so instance is created using reflection.");
		return createInstanceUsingReflection(setClazz);
	}

	@SuppressWarnings("unchecked")
	private static Set<EdgeCollection> createInstanceUsingReflection(Class<? extends Set> setClazz) {
		try {
			// Needs an accessible no-argument constructor; InstantiationException and
			// IllegalAccessException are rethrown as IllegalStateException.
			return setClazz.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Prints the runtime class of a set made through createNewSet for THashSet.
	 */
	public static void main(String[] args) {
		SetPathCollection collection = new SetPathCollection(THashSet.class);
		Set<EdgeCollection> set = collection.createNewSet();
		System.out.println(set.getClass());
	}

}
