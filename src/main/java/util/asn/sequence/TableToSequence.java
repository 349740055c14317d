/*
 * Flattens the values of a Hashtable into an EncodingVector of TableEntry items, unpacking each
 * Vector value into one item per element.
 */
package util.asn.sequence;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import util.core.encoding.primitives.EncodingVector;

public final class TableToSequence {

	/**
	 * Each value is either a Vector of entries or a single entry; toSequence never reads the keys.
	 */
	private Hashtable entries = new Hashtable();

	public EncodingVector toSequence() {
		EncodingVector sequence = new EncodingVector();

		// Hashtable enumeration order is unspecified, so the order of items in the result need not
		// match insertion order.
		for (Enumeration it = this.entries.elements(); it.hasMoreElements();) {
			Object entry = it.nextElement();

			if (entry instanceof Vector) {
				Vector set = (Vector) entry;

				for (Enumeration e = set.elements(); e.hasMoreElements();) {
					sequence.add(TableEntry.getInstance(e.nextElement()));
				}
			} else {
				sequence.add(TableEntry.getInstance(entry));
			}
		}

		return sequence;
	}
}
