/*
 * Expands ${...} macros in a text against a bean held in a context, reading each value through a
 * BeanPresentation and rendering Boolean values in the chosen format before appending them.
 */
package dev.util;

import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.BeanPresentationExporter;

import java.text.MessageFormat;

// Replaces each ${name} or ${name, type, style} in a text by the named value of the context's bean.
public class MacroExpander {

	/**
	 * Call setBean before expanding, and again to reuse the context for another bean; getValue on
	 * a null bean fails with IllegalStateException.
	 */
	static public class BeanPresentationContext {
		protected BeanPresentation fBeanPresentation;
		protected Object fBean;

		public BeanPresentationContext(BeanPresentation aBeanPresentation) {
			fBeanPresentation = aBeanPresentation;
		}

		public void setBean(Object aBean) {
			fBean = aBean;
		}

		public Object getValue(String aName) {
			return fBeanPresentation.getValue(fBean, aName);
		}
	}

	protected BeanPresentationContext fContext;
	protected int fBooleanFormat = BeanPresentationExporter.BOOLEAN_FORMAT_STD;

	public MacroExpander(BeanPresentationContext aContext) {
		fContext = aContext;
	}

	public void setBooleanFormat(int aBooleanFormat) {
		fBooleanFormat = aBooleanFormat;
	}

	public String expandMacro(String aText, boolean anEmptyForNull) {
		StringBuffer result = new StringBuffer();
		int end = 0;
		int start;
		int close;
		// The loop stops when there is no further ${ or it has no closing brace, so an unclosed
		// macro is copied through unchanged; for example "Hi ${firstName}!" appends "Hi ", then
		// "Ann", then the tail "!".
		while ((start = aText.indexOf("${", end)) >= 0 && (close = aText.indexOf('}', start)) >= 0) {
			result.append(aText, end, start);
			end = close + 1;
			String macro = aText.substring(start + 2, close);
			int comma = macro.indexOf(',');
			// Only the part before the first comma names the property; the rest, such as ",
			// number, #.00", becomes the MessageFormat pattern {0, number, #.00}.
			Object value = formatBoolean(fContext.getValue((comma < 0 ? macro : macro.substring(0, comma)).trim()));
			// A null value either vanishes or leaves the macro text in place, braces included.
			if (value == null)
				result.append(anEmptyForNull ? "" : aText.substring(start, end));
			else if (comma < 0)
				result.append(value);
			else
				result.append(MessageFormat.format("{0" + macro.substring(comma) + "}", new Object[] {value}));
		}
		return result.append(aText.substring(end)).toString();
	}

	protected Object formatBoolean(Object aValue) {
		if (!(aValue instanceof Boolean))
			return aValue;
		boolean value = ((Boolean)aValue).booleanValue();
		switch (fBooleanFormat) {
			case BeanPresentationExporter.BOOLEAN_FORMAT_Y_N:
				return value ? "Y" : "N";
			case BeanPresentationExporter.BOOLEAN_FORMAT_YES_NO:
				return value ? "Yes" : "No";
			case BeanPresentationExporter.BOOLEAN_FORMAT_1_0:
				return Integer.valueOf(value ? 1 : 0);
		}
		// Any other format leaves the Boolean unchanged, so it is printed as true or false.
		return aValue;
	}
}
