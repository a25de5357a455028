/*
 * Vertices carry an index plus maker and breaker degree counters that game code raises and lowers.
 * A static map gives one Vertex per single-bit mask for indices 0 to 10, which vertex collections
 * use during iteration. Ordering compares maker degree first and breaker degree only on ties.
 */
package rs.dmi.master.component.vertex;

import java.util.HashMap;
import java.util.Map;

import rs.dmi.master.component.AbstractComponent;

public class Vertex extends AbstractComponent implements
	Comparable<Vertex> {

    public static final int MAX_VERTICES = 11;

    public static final Map<Long, Vertex> VERTICES_BITMAP = new HashMap<Long, Vertex>();
    static {
	for (int i = 0; i < Vertex.MAX_VERTICES; i++) {
	    VERTICES_BITMAP.put(1L << i, new Vertex(i));
	}
    }

    private int makerDeg;
    private int breakerDeg;

    public Vertex(int index) {
	super(index);
	this.makerDeg = 0;
	this.breakerDeg = 0;
    }

    public Vertex(Vertex v) {
	super(v.getIndex());
	this.makerDeg = v.getMakerDeg();
	this.breakerDeg = v.getBreakerDeg();
    }

    public void reset() {
	this.makerDeg = 0;
	this.breakerDeg = 0;
    }

    public int getMakerDeg() {
	return makerDeg;
    }

    public int getBreakerDeg() {
	return breakerDeg;
    }

    public void incMakerDeg() {
	++makerDeg;
    }

    public void decMakerDeg() {
	--makerDeg;
    }

    public void incBreakerDeg() {
	++breakerDeg;
    }

    public void decBreakerDeg() {
	--breakerDeg;
    }

    /**
     * Shifts both counters one decimal place left, so maker degree 3 becomes 30 and later
     * increments fill the lowest digit.
     */
    public void addNext() {
	makerDeg *= 10;
	breakerDeg *= 10;
    }

    @Override
    public int compareTo(Vertex v) {
	if (makerDeg < v.getMakerDeg()) {
	    return -1;
	} else if (makerDeg > v.getMakerDeg()) {
	    return 1;
	} else {
	    if (breakerDeg < v.getBreakerDeg()) {
		return -1;
	    } else if (breakerDeg > v.getBreakerDeg()) {
		return 1;
	    } else {
		return 0;
	    }
	}
    }

    @Override
    public String toString() {
	return new StringBuilder("[").append(index).append("]").toString();
    }
}
