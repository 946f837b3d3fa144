/*
 * Maps each constant to a drawable resource id from the generated R class, fixed at construction
 * and read back through getResId.
 */
package cz.fenvaro.koopasistent.enumerations;

import cz.fenvaro.koopasistent.R;

public enum IconEnum {

	OBEC (R.drawable.ico_obec),
	MIMO_OBEC (R.drawable.ico_mimo_obec),
	DALNICE (R.drawable.ico_dalnice),
	ZNAMKA (R.drawable.ico_dalnicni_znamka),
	MYTO (R.drawable.ico_mytne),
	SVICENI (R.drawable.ico_povinne_sviceni),
	BEZSVICENI (R.drawable.ico_nepovinne_sviceni),
	VYBAVA (R.drawable.ico_povinna_vybava),
	ALKOHOL (R.drawable.ico_alkohol),
	NEALKOHOL (R.drawable.ico_bez_alkoholu);
	
	private int resId;
	
	private IconEnum(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
	
	
	
}
