/*
 * Converts a dp value to pixels using the display metrics of the given resources. For example, 10
 * dp at a density of 2.0 gives 20.0 px.
 */
package cz.fenvaro.koopasistent.common;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	public static float getPx(Resources rsrc, int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				rsrc.getDisplayMetrics());
	}

}
