/*
 * A plain bean with a first name, a last name and a contact flag, which introspection exposes as
 * firstName, lastName and contactMe.
 */
package dev.entities;

public class Customer {
	protected String fFirstName;
	protected String fLastName;
	// A new customer wants to be contacted until told otherwise.
	protected boolean fContactMe = true;

	public String getFirstName() {
		return fFirstName;
	}

	public void setFirstName(String aFirstName) {
		fFirstName = aFirstName;
	}

	public String getLastName() {
		return fLastName;
	}

	public void setLastName(String aLastName) {
		fLastName = aLastName;
	}

	/**
	 * The is prefix is what makes contactMe a readable boolean property.
	 */
	public boolean isContactMe() {
		return fContactMe;
	}

	public void setContactMe(boolean aContactMe) {
		fContactMe = aContactMe;
	}
}
