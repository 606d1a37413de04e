/*
 * Wraps a list so elements can be fetched by position or by a key the strategy derives, keeping a
 * key map in step with each insert, replace and remove; the inherited add and remove(Object) go
 * through these overrides.
 */
package dev.util.collections;

import dev.util.HashedListStrategy;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;

// A list whose elements live in the bound list, indexed by the key the strategy gives each one
// added through it.
public class HashedBoundList extends AbstractList {
	protected List fList;
	protected HashedListStrategy fStrategy;
	/**
	 * Holds one element per key, so a later element with the same key replaces the earlier one.
	 */
	protected HashMap fMap = new HashMap();

	public HashedBoundList(List aList, HashedListStrategy aStrategy) {
		fList = aList;
		fStrategy = aStrategy;
	}

	public Object get(Object aKey) {
		return fMap.get(aKey);
	}

	public Object get(int anIndex) {
		return fList.get(anIndex);
	}

	public int size() {
		return fList.size();
	}

	public void add(int anIndex, Object anObject) {
		fList.add(anIndex, anObject);
		fMap.put(fStrategy.getKeyForObject(anObject), anObject);
	}

	public Object set(int anIndex, Object anObject) {
		Object result = fList.set(anIndex, anObject);
		// The old key is removed before the new one is put, so an element replaced by one with the
		// same key stays mapped.
		fMap.remove(fStrategy.getKeyForObject(result));
		fMap.put(fStrategy.getKeyForObject(anObject), anObject);
		return result;
	}

	public Object remove(int anIndex) {
		Object result = fList.remove(anIndex);
		fMap.remove(fStrategy.getKeyForObject(result));
		return result;
	}
}
