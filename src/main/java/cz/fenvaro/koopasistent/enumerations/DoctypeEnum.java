/*
 * Pairs each constant with a Czech display name and a type code string, and turns a constant into
 * a DokumentDTO carrying those two strings.
 */
package cz.fenvaro.koopasistent.enumerations;

import cz.fenvaro.koopasistent.data.DokumentDTO;

public enum DoctypeEnum {

	DT_FOTODOKUMENTACE("Situace po nehodě a poškození vozidla", "007-Fotodokumentace"),
	DT_TECHNICKY_PRUKAZ("Osvědčení o registraci vozidla (malý TP)", "010-Technický průkaz"),
	DT_RIDICSKY_PRUKAZ("Řidičský průkaz", "014-Řidičský průkaz"),
	DT_RELACE_POLICIE("Protokol policie", "008-Relace policie"),
	DT_FAKTURA("Faktura", "018-Faktura"),
	DT_OSTATNI_DOKUMENTY("Ostatní dokumenty", "011-Ostatní dokumenty"),
	DT_ZAZNAM_O_DOPRAVNI_NEHODE("Záznam o nehodě", "108-Záznam o dopr.nehodě");

	private final String nazev;
	private final String doctype;
	
	private DoctypeEnum(String nazev, String doctype) {
		this.nazev = nazev;
		this.doctype = doctype;
	}

	
	public String getNazev() {
		return nazev;
	}

	public String getDoctype() {
		return doctype;
	}
	
	
	
	/**
	 * The third constructor argument is always false here, and the count is stored unchecked, so
	 * zero or negative values pass through as given.
	 */
	public static DokumentDTO createDokumentDTO(DoctypeEnum doctypeEnum, int pocetFotek, boolean twoSided) {
		DokumentDTO dok = new DokumentDTO(doctypeEnum.getNazev(), doctypeEnum.getDoctype(), false);
		dok.setTwoSided(twoSided);
		dok.setCount(pocetFotek);
		return dok;
	}
	
}
