package cz.fenvaro.koopasistent.data;

import cz.fenvaro.koopasistent.enumerations.IconEnum;

import java.io.Serializable;

/**
 * One row of a road-rules table: an icon, a label and its cena.
 */
public class MytoDTO implements Serializable {

	private IconEnum ico;
	private String text;
	private String cena;

	/**
	 * All values are stored as given. cena is text, so nothing here parses or checks it.
	 */
	public MytoDTO(final IconEnum ico, final String text, final String cena) {
		this.ico = ico;
		this.text = text;
		this.cena = cena;
	}

	public IconEnum getIco() {
		return ico;
	}

	public String getText() {
		return text;
	}

	public String getCena() {
		return cena;
	}
}
