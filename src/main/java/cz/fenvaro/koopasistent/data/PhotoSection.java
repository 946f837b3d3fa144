/*
 * Describes one photo section: its title, the doctype its photos are sent under, whether slots may
 * be added, how many it starts with, whether documents are two-sided, and its list of PhotoInfo
 * slots.
 */
package cz.fenvaro.koopasistent.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos of one document type, sent together under its doctype.
 */
public class PhotoSection implements Serializable {

	private String name;
	private String doctype;
	/**
	 * Until their setters run, doctype is null, expandable and twoSided are false, and initSize is
	 * 0.
	 */
	private boolean expandable;
	private int initSize;
	private boolean twoSided;
	/**
	 * getPhotos hands out this same list, so callers change the slots on it directly; it starts
	 * empty, not null.
	 */
	private List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	public PhotoSection(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDoctype() {
		return doctype;
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	public boolean isExpandable() {
		return expandable;
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	public int getInitSize() {
		return initSize;
	}

	public void setInitSize(int initSize) {
		this.initSize = initSize;
	}

	public boolean isTwoSided() {
		return twoSided;
	}

	public void setTwoSided(boolean twoSided) {
		this.twoSided = twoSided;
	}

	public List<PhotoInfo> getPhotos() {
		return photos;
	}
}
