/*
 * Maps country names to Flag objects. Every lookup falls back to a default flag when no map has
 * been set or the name is not found. The map is given from outside through setStateFlagMap and is
 * stored as passed.
 */
package cz.fenvaro.koopasistent.data;

import cz.fenvaro.koopasistent.R;

import java.util.TreeMap;

public class FlagRepository {

	private static final int DEFAULT_FLAG_RES_ID = R.drawable.ico_flag_;
	private static final int DEFAULT_FLAG_BUBBLE_RES_ID = R.drawable.ico_mapa_bublina;
	private static final Flag DEFAULT_FLAG = new Flag(DEFAULT_FLAG_RES_ID,
			DEFAULT_FLAG_BUBBLE_RES_ID);

	/**
	 * Stays null until setStateFlagMap is called. Until then, every getter returns the default.
	 */
	private TreeMap<String, Flag> stateFlagMap;

	public void setStateFlagMap(final TreeMap<String, Flag> stateFlagMap) {
		this.stateFlagMap = stateFlagMap;
	}

	/**
	 * With a map set, a null stateName makes TreeMap.get throw NullPointerException under natural
	 * ordering instead of returning the default.
	 */
	public int getFlagId(final String stateName) {

		if (this.stateFlagMap == null) {
			return DEFAULT_FLAG_RES_ID;
		}

		Flag f = this.stateFlagMap.get(stateName);
		if (f == null) {
			return DEFAULT_FLAG_RES_ID;
		}

		return f.getFlagResId();
	}

	public int getFlagBubbleId(final String stateName) {

		if (this.stateFlagMap == null) {
			return DEFAULT_FLAG_BUBBLE_RES_ID;
		}

		Flag f = this.stateFlagMap.get(stateName);
		if (f == null) {
			return DEFAULT_FLAG_BUBBLE_RES_ID;
		}

		return f.getFlagBubbleResId();
	}

	/**
	 * Unknown names all get the same shared DEFAULT_FLAG instance, so calling its setters would
	 * change the default for every caller.
	 */
	public Flag getFlag(final String stateName) {

		if (this.stateFlagMap == null) {
			return DEFAULT_FLAG;
		}

		Flag f = this.stateFlagMap.get(stateName);
		if (f == null) {
			return DEFAULT_FLAG;
		}

		return f;
	}

}
