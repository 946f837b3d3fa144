/*
 * Pairs two drawable resource ids: a country's flag icon and its map-bubble icon.
 */
package cz.fenvaro.koopasistent.data;

public class Flag {

	private int flagResId;
	private int flagBubbleResId;

	/**
	 * The first argument goes to flagResId, even though the parameter is named flagId.
	 */
	public Flag(final int flagId, final int flagBubbleResId) {
		super();
		this.flagResId = flagId;
		this.flagBubbleResId = flagBubbleResId;
	}

	public int getFlagBubbleResId() {
		return flagBubbleResId;
	}

	public void setFlagBubbleResId(final int flagBubbleResId) {
		this.flagBubbleResId = flagBubbleResId;
	}

	public int getFlagResId() {
		return flagResId;
	}

	public void setFlagResId(final int flagResId) {
		this.flagResId = flagResId;
	}

	/**
	 * Prints both ids in order. For example, ids 12 and 34 give "Flag[12, 34]".
	 */
	public String toString() {

		StringBuilder str = new StringBuilder();

		str.append("Flag[");

		str.append(flagResId);
		str.append(", ");
		str.append(flagBubbleResId);

		str.append("]");

		return str.toString();
	}
}
