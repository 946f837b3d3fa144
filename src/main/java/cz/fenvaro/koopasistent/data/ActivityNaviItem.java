/*
 * Describes one row of a navigation list. A row can name its target in three ways: a ready-made
 * Intent, an activity class, or an action string with a URI. Each constructor sets only one of
 * these. A row can also carry extras, icon resource ids, a distance, a header image, or a position
 * to jump to within a list. The two is- methods classify a row by the sentinel values of headId
 * and idItemToJump.
 */
package cz.fenvaro.koopasistent.data;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class ActivityNaviItem implements Serializable {
	
	private String name;
	private String description;
	private String description2;
	private Class nextActivityClass;
	private String nextActivityString;
	private String nextActivityStringUri;
	private Bundle extras;
	private int icoId = 0;
	private int leftIcoId = 0;
	private int icoFlagId = 0;
	/**
	 * -1 is the default and means no distance is set.
	 */
	private Integer distance = -1;
	/**
	 * 0 means the row is not a header; see isHeaderNaviItem.
	 */
	private int headId = 0;
	/**
	 * -1 means the row does not jump inside a list. Any value of 0 or more makes isInterNaviItem
	 * true.
	 */
	private int idItemToJump = -1;
	private int icoNaviId = 0;
	
	/**
	 * The field is public and also has a getter and setter, so it can be changed either way.
	 */
	public Intent intent = null;
	
	public ActivityNaviItem(final String name, final Intent intent){
		this.name = name;
		this.intent = intent;
	}
	
	public ActivityNaviItem(final String name, final Class nextActivityClass){
		this.name = name;
		this.nextActivityClass = nextActivityClass;
	}
	
	/**
	 * The target is given as an action string and a URI string, not as a class or an Intent.
	 */
	public ActivityNaviItem(final String name, final String description, final String nextActivityString, final String nextActivityStringUri){
		this.name = name;
		this.description = description;
		this.nextActivityString = nextActivityString;
		this.nextActivityStringUri = nextActivityStringUri;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Class getNextActivityClass() {
		return nextActivityClass;
	}
	public void setNextActivityClass(Class nextActivityClass) {
		this.nextActivityClass = nextActivityClass;
	}
	public String getNextActivityString() {
		return nextActivityString;
	}
	public void setNextActivityString(String nextActivityString) {
		this.nextActivityString = nextActivityString;
	}
	public String getNextActivityStringUri() {
		return nextActivityStringUri;
	}
	public void setNextActivityStringUri(String nextActivityStringUri) {
		this.nextActivityStringUri = nextActivityStringUri;
	}
	public Bundle getExtras() {
		return extras;
	}
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}
	public int getIcoId() {
		return icoId;
	}
	public void setIcoId(int icoId) {
		this.icoId = icoId;
	}
	public int getLeftIcoId() {
		return leftIcoId;
	}
	public void setLeftIcoId(int leftIcoId) {
		this.leftIcoId = leftIcoId;
	}
	public Intent getIntent() {
		return intent;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public String getDescription2() {
		return description2;
	}
	public void setDescription2(String description2) {
		this.description2 = description2;
	}
	public int getIcoFlagId() {
		return icoFlagId;
	}
	public void setIcoFlagId(int icoFlagId) {
		this.icoFlagId = icoFlagId;
	}
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public int getHeadId() {
		return headId;
	}
	public void setHeadId(int headId) {
		this.headId = headId;
	}
	public int getIdItemToJump() {
		return idItemToJump;
	}
	public void setIdItemToJump(int idItemToJump) {
		this.idItemToJump = idItemToJump;
	}
	
	public int getIcoNaviId() {
		return icoNaviId;
	}

	public void setIcoNaviId(int icoNaviId) {
		this.icoNaviId = icoNaviId;
	}

	/**
	 * For example, 0 counts as a jump target, while the default of -1 does not.
	 */
	public boolean isInterNaviItem() {
		return idItemToJump > -1;
	}
	
	/**
	 * Resource ids are positive, so any set headId counts; the default of 0 does not.
	 */
	public boolean isHeaderNaviItem() {
		return headId > 0;
	}

}
