package app.value;

import function.ValueGetter;

/**
 * Joins PropertyReferenceMarker and ValueGetter for a single value type.
 */
public interface ValueSupplier<V> extends PropertyReferenceMarker<V>, ValueGetter<V> {

	/**
	 * Gets the value supplied by this object.
	 *
	 * @return The value associated with this object.
	 */
	V getValue();

}
