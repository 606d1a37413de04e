/*
 * Reads bean property values by name through JavaBeans introspection: the constructor caches each
 * property descriptor once, and getValue looks one up and calls its read method on the bean it is
 * given.
 */
package dev.beans.presentation;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;

// The readable properties of one bean class, by name.
public class BeanPresentation {
	/**
	 * Maps property name to PropertyDescriptor and is filled only in the constructor.
	 */
	protected HashMap fProperties = new HashMap();

	public BeanPresentation(Class aBeanClass) {
		try {
			PropertyDescriptor[] descriptors = Introspector.getBeanInfo(aBeanClass).getPropertyDescriptors();
			for (int i = 0; i < descriptors.length; i++)
				fProperties.put(descriptors[i].getName(), descriptors[i]);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Object getValue(Object aBean, String aName) {
		PropertyDescriptor descriptor = (PropertyDescriptor)fProperties.get(aName);
		// Write-only properties have no read method, so they fail the same way as unknown names.
		if (descriptor == null || descriptor.getReadMethod() == null)
			throw new IllegalArgumentException("Unknown property: " + aName);
		try {
			return descriptor.getReadMethod().invoke(aBean);
		} catch (Exception e) {
			// Any reflective failure, including a null bean or one of the wrong type, surfaces as
			// this unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
