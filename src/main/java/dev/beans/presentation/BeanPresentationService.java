/*
 * Caches one BeanPresentation per pair of bean class and name, and hands out a single instance of
 * the service that is built eagerly.
 */
package dev.beans.presentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BeanPresentationService {
	protected static BeanPresentationService fInstance = new BeanPresentationService();

	// presentations keyed by bean class and name, a null name being the default one
	protected HashMap fPresentations = new HashMap();

	public static BeanPresentationService getInstance() {
		return fInstance;
	}

	public BeanPresentation getBeanPresentation(Class aBeanClass, String aName) {
		// Arrays.asList gives element-wise equals and hashCode, so an equal class and name, null
		// included, hit the same entry; the name is never passed to the presentation.
		List key = Arrays.asList(new Object[] {aBeanClass, aName});
		BeanPresentation result = (BeanPresentation)fPresentations.get(key);
		if (result == null) {
			result = new BeanPresentation(aBeanClass);
			fPresentations.put(key, result);
		}
		return result;
	}
}
