/*
 * Exercises the exporter and the macro expander against Customer beans, covering column visibility
 * and lookup, quoting of values and headers, empty and null input, Boolean formats and unknown
 * properties.
 */
package dev.beans.presentation;

import static org.junit.Assert.*;

import dev.entities.Customer;
import dev.util.MacroExpander;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BeanPresentationExporterTest {

	static Customer customer(String aFirstName, String aLastName) {
		Customer result = new Customer();
		result.setFirstName(aFirstName);
		result.setLastName(aLastName);
		return result;
	}

	/**
	 * A null name selects the default cached presentation, so every test shares one instance.
	 */
	static BeanPresentation presentation() {
		return BeanPresentationService.getInstance().getBeanPresentation(Customer.class, null);
	}

	static String export(BeanPresentationExporter anExporter, List aBeans, String aDelimiter) {
		StringBuffer result = new StringBuffer();
		anExporter.export(aBeans, aDelimiter, result);
		return result.toString();
	}

	@Test
	public void mainPrintsCustomers() {
		// System.out is swapped for a buffer and restored in finally, so a failure cannot leave
		// later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			BeanPresentationExporter.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("First Name,Full Name,Contact Me\n\"John\",\"John Doe\",\"YYES\"\n\"Bill\",\"Bill Clinton\",\"NNO\"\n", buffer.toString());
	}

	@Test
	public void hiddenColumnLeftOutOfHeaderAndRows() {
		BeanPresentationExporter.Column last = new BeanPresentationExporter.Column("Last", "${lastName}");
		// The third column is built with a false flag and the second is hidden after construction;
		// both are left out of the header and the row, and rows end without a newline.
		List columns = Arrays.asList(new Object[] {new BeanPresentationExporter.Column("First", "${firstName}"), last,
			new BeanPresentationExporter.Column("x", "Hidden", "-", false)});
		BeanPresentationExporter exporter = new BeanPresentationExporter(columns, presentation());
		last.setVisible(false);
		assertEquals("First\n\"Ann\"", export(exporter, Arrays.asList(new Object[] {customer("Ann", "Lee")}), ","));
		// An exporter built from a presentation alone starts with no columns.
		assertTrue(new BeanPresentationExporter(presentation()).getColumns().isEmpty());
	}

	@Test
	public void getColumnByIdByNameAndAfterRemoval() {
		BeanPresentationExporter.Column named = new BeanPresentationExporter.Column("Name", "${firstName}");
		BeanPresentationExporter.Column withId = new BeanPresentationExporter.Column("id", "Label", "${lastName}", true);
		BeanPresentationExporter exporter = new BeanPresentationExporter(Arrays.asList(new Object[] {named, withId}), presentation());
		// A column with an id is found by its id, not its label; one without an id is found by its
		// name, and removing it from the returned list drops that lookup too.
		assertSame(withId, exporter.getColumn("id"));
		assertNull(exporter.getColumn("Label"));
		assertSame(named, exporter.getColumn("Name"));
		exporter.getColumns().remove(named);
		assertNull(exporter.getColumn("Name"));
	}

	@Test
	public void exportQuotingAndEmptyList() {
		BeanPresentationExporter exporter = new BeanPresentationExporter(new String[][] {{"First", "${firstName}"}, {"Full", "${firstName} ${lastName}"}}, presentation());
		List beans = Arrays.asList(new Object[] {customer("Ann", null), customer("Bo", "Li")});
		// The null lastName expands to empty, giving "Ann "; rows are joined by newlines with no
		// trailing one.
		assertEquals("First;Full\n\"Ann\";\"Ann \"\n\"Bo\";\"Bo Li\"", export(exporter, beans, ";"));
		exporter.setQuoteValues(false);
		exporter.setQuoteColumnNames(true);
		assertEquals("\"First\";\"Full\"\nBo;Bo Li", export(exporter, beans.subList(1, 2), ";"));
		// An empty bean list yields only the header.
		assertEquals("\"First\";\"Full\"", export(exporter, new ArrayList(), ";"));
		exporter.setQuoteValues(true);
		// Quoting doubles an embedded quote, so A"B becomes "A""B".
		assertEquals("\"First\";\"Full\"\n\"A\"\"B\";\"A\"\"B \"", export(exporter, Arrays.asList(new Object[] {customer("A\"B", null)}), ";"));
	}

	@Test
	public void booleanFormats() {
		BeanPresentationExporter exporter = new BeanPresentationExporter(new String[][] {{"C", "${contactMe}"}}, presentation());
		exporter.setQuoteValues(false);
		String[] expected = {"true", "Y", "Yes", "1"};
		// Formats 0 to 3 are expected to render true as true, Y, Yes and 1.
		for (int format = 0; format < expected.length; format++) {
			exporter.setBooleanFormat(format);
			assertEquals("C\n" + expected[format], export(exporter, Arrays.asList(new Object[] {customer("A", "B")}), ","));
		}
	}

	@Test
	public void expandMacroNullAndUnknownProperty() {
		MacroExpander.BeanPresentationContext context = new MacroExpander.BeanPresentationContext(presentation());
		context.setBean(customer("Ann", null));
		MacroExpander expander = new MacroExpander(context);
		// With empty-for-null a null value vanishes; without it the macro text stays, while an
		// unknown property throws an IllegalArgumentException that names it.
		assertEquals("<>", expander.expandMacro("<${lastName}>", true));
		assertEquals("Ann ${lastName}", expander.expandMacro("${firstName} ${lastName}", false));
		try {
			expander.expandMacro("${age}", true);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("age"));
		}
	}
}
