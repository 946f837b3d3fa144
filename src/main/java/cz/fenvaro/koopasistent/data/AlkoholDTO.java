/*
 * Holds one alcohol-related entry for a country: an icon enum value, a text, and a hodnota string.
 * All three are set by the constructor and can be replaced by setters.
 */
package cz.fenvaro.koopasistent.data;

import cz.fenvaro.koopasistent.enumerations.IconEnum;

import java.io.Serializable;

/**
 * MspDTO keeps a list of these, which starts empty.
 */
public class AlkoholDTO implements Serializable {
	
	private IconEnum ico;
	private String text;
	private String hodnota;
	
	public AlkoholDTO(final IconEnum ico, final String text, final String hodnota){
		this.ico = ico;
		this.text = text;
		this.hodnota = hodnota;
	}

	public IconEnum getIco() {
		return ico;
	}

	public void setIco(IconEnum ico) {
		this.ico = ico;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHodnota() {
		return hodnota;
	}

	public void setHodnota(String hodnota) {
		this.hodnota = hodnota;
	}
	
	
}
