package cz.fenvaro.koopasistent.data;

import java.io.Serializable;

/**
 * One photo slot: the id its files are named by and the placeholder drawable of its button.
 */
public class PhotoInfo implements Serializable {

	private String photoId;
	private int drawableId;

	/**
	 * photoId is the base of the slot's file names. drawableId is a drawable resource id.
	 */
	public PhotoInfo(final String photoId, final int drawableId) {
		this.photoId = photoId;
		this.drawableId = drawableId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public int getDrawableId() {
		return drawableId;
	}
}
