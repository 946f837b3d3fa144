/*
 * Orders PobockaDTO objects by token using Czech collation, then by street when the tokens compare
 * equal.
 */
package cz.fenvaro.koopasistent.tool;

import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PobockaComparator implements Comparator<PobockaDTO> {

	@Override
	public int compare(PobockaDTO lp, PobockaDTO rp) {
		// A null argument, or a null token on the left, returns -1 without any further comparison.
		if (lp != null && rp != null) {
			if (lp.getToken() == null) {
				return -1;
			} else {
				int result = 0;
				Locale locale = new Locale("cs", "CZ");
				Collator collator = Collator.getInstance(locale);
				result = collator.compare(lp.getToken(), rp.getToken());
				if (result == 0) {
					result = collator.compare(lp.getUlice(), rp.getUlice());
				}
				return result;
			}
		}
		return -1;
	}
}
