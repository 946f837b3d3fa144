/*
 * Puts a non-breaking space (char 160) between the letter prefix and the four-digit tail of a
 * registration-plate string, so the plate does not wrap.
 */
package cz.fenvaro.koopasistent.common;

public class TextUtil {

	public static String formatSpz(final String spz) {

		if (spz == null) {
			return "";
		}

		// For example, "AB1234" becomes "AB" + non-breaking space + "1234", and "1AB2345" matches
		// the third pattern and is split after three characters. A null input gives an empty
		// string, and any input that matches no pattern is returned unchanged.
		if (spz.trim().matches("[A-Z]{2}[0-9]{4}")) {
			return spz.substring(0, 2) + ((char) 160) + spz.substring(2);
		} else if (spz.trim().matches("[A-Z]{3}[0-9]{4}")) {
			return spz.substring(0, 3) + ((char) 160) + spz.substring(3);
		} else if (spz.trim().matches("[0-9][A-Z][0-9A-Z][0-9]{4}")) {
			return spz.substring(0, 3) + ((char) 160) + spz.substring(3);
		} else if (spz.trim().matches("[0-9][A-Z][0-9]{4}")) {
			return spz.substring(0, 2) + ((char) 160) + spz.substring(2);
		}

		return spz;
	}
}
