/*
 * Holds one document entry: a name, a document type, and a done flag from the constructor, plus a
 * count and a two-sided flag that start at their defaults.
 */
package cz.fenvaro.koopasistent.data;

import java.io.Serializable;

public class DokumentDTO implements Serializable {
	
	private String nazev;
	private String doctype;
	private boolean splneno;
	/**
	 * The constructor does not set count, so every new instance starts at 2 until setCount is
	 * called.
	 */
	private int count = 2;
	/**
	 * Starts as false and is changed only through setTwoSided.
	 */
	private boolean twoSided = false;
	
	public DokumentDTO(final String nazev, final String doctype, final boolean splneno){
		this.nazev = nazev;
		this.doctype = doctype;
		this.splneno = splneno;
	}

	public String getDoctype() {
		return doctype;
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	public String getNazev() {
		return nazev;
	}

	public void setNazev(String nazev) {
		this.nazev = nazev;
	}

	public boolean isSplneno() {
		return splneno;
	}

	public void setSplneno(boolean splneno) {
		this.splneno = splneno;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isTwoSided() {
		return twoSided;
	}

	public void setTwoSided(boolean twoSided) {
		this.twoSided = twoSided;
	}

}
