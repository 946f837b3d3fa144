/*
 * Describes a screen by a title string resource id and a layout id, with an optional literal
 * title. When the literal title is set, it takes priority over the resource.
 */
package cz.fenvaro.koopasistent.data;

import android.content.Context;

import java.io.Serializable;

public class GuidePage implements Serializable {
	
	/**
	 * A key string for passing a GuidePage between components.
	 */
	public static final String PAGE = "GUIDE_PAGE";
	
	private int headId;
	private int pageId;
	private String head;
	
	public GuidePage(final int headId, final int pageId){
		
		this.headId = headId;
		this.pageId = pageId;
	}

	public int getHeadId() {
		return headId;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	
	protected String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}
	
	/**
	 * Returns the literal head when it is set. Otherwise it resolves headId through the context,
	 * so headId must be a valid string resource whenever head is null.
	 */
	public String getHead(Context ct){
		if(head!=null)
			return head;
		return ct.getString(this.headId);
	}
}
