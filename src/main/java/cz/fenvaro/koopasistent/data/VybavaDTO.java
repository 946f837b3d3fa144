package cz.fenvaro.koopasistent.data;

import cz.fenvaro.koopasistent.enumerations.IconEnum;

import java.io.Serializable;

/**
 * One row of a road-rules table: an icon and a label.
 */
public class VybavaDTO implements Serializable {

	private IconEnum ico;
	private String text;

	/**
	 * This is a row with no value column. Both fields are stored as given.
	 */
	public VybavaDTO(final IconEnum ico, final String text) {
		this.ico = ico;
		this.text = text;
	}

	public IconEnum getIco() {
		return ico;
	}

	public String getText() {
		return text;
	}
}
