package cz.fenvaro.koopasistent.data;

import cz.fenvaro.koopasistent.enumerations.IconEnum;

import java.io.Serializable;

/**
 * One row of a road-rules table: an icon, a label and its hodnota.
 */
public class RychlostDTO implements Serializable {

	private IconEnum ico;
	private String text;
	private String hodnota;

	/**
	 * hodnota is kept as text exactly as given. Nothing here parses or checks it.
	 */
	public RychlostDTO(final IconEnum ico, final String text, final String hodnota) {
		this.ico = ico;
		this.text = text;
		this.hodnota = hodnota;
	}

	public IconEnum getIco() {
		return ico;
	}

	public String getText() {
		return text;
	}

	public String getHodnota() {
		return hodnota;
	}
}
