/*
 * Orders documents by Czech collation of their name, then of their doctype, with null entries and
 * unnamed documents placed first.
 */
package cz.fenvaro.koopasistent.tool;

import cz.fenvaro.koopasistent.data.DokumentDTO;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class DokumentDTOComparator implements Comparator<DokumentDTO> {

	@Override
	public int compare(DokumentDTO d1, DokumentDTO d2) {
		// Nulls sort first; two nulls compare as equal.
		if (d1 == null || d2 == null) return (d1 == null ? 0 : 1) - (d2 == null ? 0 : 1);
		//bez nazvu na zacatek listu
		if (d1.getNazev() == null || d2.getNazev() == null) return (d1.getNazev() == null ? 0 : 1) - (d2.getNazev() == null ? 0 : 1);
		// A new collator is obtained on each comparison, so sorting a list creates one per
		// compared pair.
		Collator czechCollator = Collator.getInstance(new Locale("cs", "CZ"));
		int result = czechCollator.compare(d1.getNazev(), d2.getNazev());
		if (result == 0){
			result = czechCollator.compare(d1.getDoctype(), d2.getDoctype());
		}
		return result;
	}

}
