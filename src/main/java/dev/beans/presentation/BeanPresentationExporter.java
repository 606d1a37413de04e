/*
 * Turns a list of beans into delimited text: a header row of the visible column names, then one
 * row per bean, where each visible column's format string is expanded against that bean. The
 * exporter holds a single presentation context and swaps its current bean before each row, so an
 * expander from createMacroExpander reads whichever bean export(Object, ...) last set. Hidden
 * columns are skipped in both the header and the rows, so the fields stay aligned. Rows are joined
 * with newlines, and no newline follows the last row.
 */
package dev.beans.presentation;

import dev.entities.Customer;
import dev.util.HashedListStrategy;
import dev.util.MacroExpander;
import dev.util.collections.HashedBoundList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BeanPresentationExporter  {

	static public class Column {
		protected Object fID;
		protected String fName;
		protected String fFormat;
		protected boolean fVisible = true;
				
		/**
		 * A null ID falls back to the name, so columns built from name and format pairs are looked
		 * up by their header text.
		 */
		public Column(Object anID, String aName, String aFormat, boolean aVisible) {
			fID = anID;
			if (fID == null)
				fID = aName;
			fName = aName;
			fFormat = aFormat;
			fVisible = aVisible;
		}
		
		public Column(String aName, String aFormat) {
			this(null, aName, aFormat, true);
		}
		
		public Object getID() {
			return fID;
		}
		
		public boolean isVisible() {
			return fVisible;
		}
		
		public String getName() {
			return fName;
		}
		
		public String getFormat() {
			return fFormat;
		}
		
		public void setVisible(boolean visible) {
			fVisible = visible;
		}
		
		public void setName(String name) {
			fName = name;
		}
		
		public void setFormat(String format) {
			fFormat = format;
		}
	}
	
	// columns keyed by their ID for lookup via getColumn
	protected HashedBoundList fColumns = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
		public Object getKeyForObject(Object anObject) {
			return ((Column)anObject).getID();
		}
	});

	public List getColumns() {
		return fColumns;
	}
	
	public Column getColumn(Object anID) {
		return (Column)fColumns.get(anID);
	}
	
	protected MacroExpander.BeanPresentationContext fContext;
	
	/**
	 * By default, header names are written bare and values are wrapped in quotes.
	 */
	protected boolean fQuoteColumnNames = false;
	protected boolean fQuoteValues = true;
	
	public BeanPresentationExporter(String[][] aColumns, BeanPresentation aBeanPresentation) {
		for (int i = 0; i < aColumns.length; i++)
			fColumns.add(new Column(null, aColumns[i][0], aColumns[i][1], true));
		
		fContext = new MacroExpander.BeanPresentationContext(aBeanPresentation);
	}
	
	/**
	 * Elements must be Column instances, because the key strategy and both export loops cast them.
	 * A null list leaves the exporter with no columns.
	 */
	public BeanPresentationExporter(java.util.List aColumns, BeanPresentation aBeanPresentation) {
		if (aColumns != null) 
			fColumns.addAll(aColumns);
		fContext = new MacroExpander.BeanPresentationContext(aBeanPresentation);
	}
	
	public BeanPresentationExporter(BeanPresentation aBeanPresentation) {
		this((java.util.List)null, aBeanPresentation);
	}
	
	/**
	 * Doubles each embedded quote inside the surrounding quotes, so say "hi" becomes "say ""hi""".
	 * A null value is written as the text null through String.valueOf.
	 */
	protected void quote(String aValue, StringBuffer aResult) {
		aResult.append("\"").append(String.valueOf(aValue).replace("\"", "\"\"")).append("\"");
	}
	
	/**
	 * The header is written even for an empty list, and the newline after it is added only when
	 * rows follow. A null list throws at isEmpty. One expander is built here and reused for every
	 * row.
	 */
	public void export(java.util.List aBeanList, String aDelimiter, StringBuffer aResult) {
		exportColumnNames(aDelimiter, aResult);
		if (!aBeanList.isEmpty()) {
			aResult.append("\n");
		}
		
		MacroExpander macroExpander = createMacroExpander();
		for (java.util.Iterator i = aBeanList.iterator(); i.hasNext(); ) {
			export(i.next(), aDelimiter, aResult, macroExpander);
			if (i.hasNext()) {
				aResult.append("\n");
			}
		}
		
	}
	
	public void exportColumnNames(String aDelimiter, StringBuffer aResult) {
		boolean isFirstColumn = true;
		for (java.util.Iterator i = fColumns.iterator(); i.hasNext(); ) {
			Column column = (Column)i.next();
			if (!column.isVisible()) 
				continue; 
			if (!isFirstColumn)
				aResult.append(aDelimiter);
			if (isQuoteColumnNames()) {
				quote(column.getName(), aResult);
			} else {
				aResult.append(column.getName());
			}
			isFirstColumn = false;
		}
	}
	
	/**
	 * The boolean format is copied when the expander is made, so a later setBooleanFormat call
	 * does not affect an expander that already exists.
	 */
	public MacroExpander createMacroExpander() {
		MacroExpander result = new MacroExpander(fContext);
		result.setBooleanFormat(fBooleanFormat);
		return result;
	}
	
	public void export(Object aBean, String aDelimiter, StringBuffer aResult, MacroExpander aMacroExpander) {
		// Must run before any expansion, because the expander reads bean properties through the
		// shared context rather than through aBean.
		fContext.setBean(aBean);
		boolean isFirstColumn = true;
		for (java.util.Iterator i = fColumns.iterator(); i.hasNext(); ) {
			Column column = (Column)i.next();
			if (!column.isVisible())
				continue;
			if (!isFirstColumn)
				aResult.append(aDelimiter);
			// Each column's format, such as "${firstName} ${lastName}", is expanded against the
			// current bean to produce its field.
			String value = aMacroExpander.expandMacro(column.getFormat(), true);
			if (isQuoteValues()) {
				quote(value, aResult);
			} else {
				aResult.append(value);
			}
			isFirstColumn = false;
		}
	}
	
	/**
	 * Builds two Customer beans and prints them as comma-delimited text, using three columns and
	 * the 1/0 boolean format. Header names come out unquoted and values quoted, under the default
	 * settings.
	 */
	public static void main(String[] args) {
		final String[][] COLUMNS = {{"First Name", "${firstName}"}, {"Full Name", "${firstName} ${lastName}"}, {"Contact Me", "${contactMe, choice, 0#NNO|1#YYES}"}};
		java.util.ArrayList beans = new java.util.ArrayList();
		Customer customer = new Customer();
		customer.setFirstName("John");
		customer.setLastName("Doe");
		beans.add(customer);
		customer = new Customer();
		customer.setFirstName("Bill");
		customer.setLastName("Clinton");
		customer.setContactMe(false);
		beans.add(customer);
			
		BeanPresentationExporter exporter = new BeanPresentationExporter(
			COLUMNS, BeanPresentationService.getInstance().getBeanPresentation(Customer.class, null));
		
		exporter.setBooleanFormat(BOOLEAN_FORMAT_1_0);
		
		StringBuffer result = new StringBuffer();
		exporter.export(beans, ",", result);
		System.out.println(result.toString());
	}

	public boolean isQuoteColumnNames() {
		return fQuoteColumnNames;
	}
	
	public boolean isQuoteValues() {
		return fQuoteValues;
	}
	
	public void setQuoteColumnNames(boolean quoteColumnNames) {
		fQuoteColumnNames = quoteColumnNames;
	}
	
	public void setQuoteValues(boolean quoteValues) {
		fQuoteValues = quoteValues;
	}
	
	/**
	 * Holds one of the BOOLEAN_FORMAT constants below. It is handed to each new MacroExpander,
	 * which decides how booleans are rendered.
	 */
	protected int fBooleanFormat = BOOLEAN_FORMAT_STD;
	
	public final static int BOOLEAN_FORMAT_STD = 0;
	public final static int BOOLEAN_FORMAT_Y_N = 1;
	public final static int BOOLEAN_FORMAT_YES_NO = 2;
	public final static int BOOLEAN_FORMAT_1_0 = 3;
	
	public int getBooleanFormat() {
		return fBooleanFormat;
	}
	
	public void setBooleanFormat(int booleanFormat) {
		fBooleanFormat = booleanFormat;
	}
}
