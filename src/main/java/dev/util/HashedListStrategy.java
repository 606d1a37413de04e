/*
 * Supplies the key under which HashedBoundList indexes each element.
 */
package dev.util;

public interface HashedListStrategy {
	Object getKeyForObject(Object anObject);
}
