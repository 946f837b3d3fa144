/*
 * Holds a label and a number string, set only in the constructor; it is Serializable so it can be
 * carried inside a serialized owner such as an intent extra.
 */
package cz.fenvaro.koopasistent.data;

import java.io.Serializable;

/**
 * Named emergency number of a state.
 */
public class PhoneNumberDTO implements Serializable {

	private String name;
	private String number;

	public PhoneNumberDTO(final String name, final String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
