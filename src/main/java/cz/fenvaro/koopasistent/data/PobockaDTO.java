/*
 * Holds one branch. The constructor takes its identity, address, position and phone, while opening
 * hours, region, flags, token and distance are filled in later through setters and stay null until
 * then. The flags are kept as strings and read as booleans only by isBezBarier and isWifi. The
 * position is turned into a map GeoPoint on demand.
 */
package cz.fenvaro.koopasistent.data;

import com.google.android.maps.GeoPoint;

import java.io.Serializable;

/**
 * One branch from pobocky.json: address, position in microdegrees, phone, opening hours per
 * weekday and the "1"/"0" flags for barrier-free access, card payment and wifi.
 */
public class PobockaDTO implements Serializable {

	private String id;
	private String ulice;
	private String mesto;
	private String psc;
	/**
	 * Latitude and longitude are in microdegrees, the unit GeoPoint takes; for example, 50.08
	 * degrees is stored as 50080000.
	 */
	private int latitude;
	private int longitude;
	private String telefon;
	private String fax;
	private String po;
	private String ut;
	private String st;
	private String ct;
	private String pa;
	private String so;
	private String ne;
	private String bezbarierovyPristup;
	private String platbaKartou;
	private String kraj;
	private String wifi;
	private String token;
	/**
	 * Metres from the current position; null while no position is known.
	 */
	private Integer distance;

	/**
	 * Hours, flags, region and token are not parameters, so whoever builds the object must set
	 * them afterwards.
	 */
	public PobockaDTO(final String id, final String ulice, final String mesto, final String psc, final int latitude,
			final int longitude, final String telefon, final String fax) {
		this.id = id;
		this.ulice = ulice;
		this.mesto = mesto;
		this.psc = psc;
		this.latitude = latitude;
		this.longitude = longitude;
		this.telefon = telefon;
		this.fax = fax;
	}

	public String getId() {
		return id;
	}

	public String getUlice() {
		return ulice;
	}

	public String getMesto() {
		return mesto;
	}

	public String getPsc() {
		return psc;
	}

	public int getLatitude() {
		return latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public String getTelefon() {
		return telefon;
	}

	public String getPo() {
		return po;
	}

	public void setPo(String po) {
		this.po = po;
	}

	public String getUt() {
		return ut;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getPa() {
		return pa;
	}

	public void setPa(String pa) {
		this.pa = pa;
	}

	public String getSo() {
		return so;
	}

	public void setSo(String so) {
		this.so = so;
	}

	public String getNe() {
		return ne;
	}

	public void setNe(String ne) {
		this.ne = ne;
	}

	public String getBezbarierovyPristup() {
		return bezbarierovyPristup;
	}

	public void setBezbarierovyPristup(String bezbarierovyPristup) {
		this.bezbarierovyPristup = bezbarierovyPristup;
	}

	public String getPlatbaKartou() {
		return platbaKartou;
	}

	public void setPlatbaKartou(String platbaKartou) {
		this.platbaKartou = platbaKartou;
	}

	public String getKraj() {
		return kraj;
	}

	public void setKraj(String kraj) {
		this.kraj = kraj;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	/**
	 * True only for the exact string "1"; null, "0" or any other value gives false.
	 */
	public boolean isBezBarier() {
		return "1".equals(bezbarierovyPristup);
	}

	public boolean isWifi() {
		return "1".equals(wifi);
	}

	/**
	 * Street on the first line, postcode and city on the second.
	 */
	public String getShortDescr() {
		// With ulice "A", psc "B" and mesto "C", the result is "A\nB C"; a null part is printed as
		// the text "null".
		return getUlice() + "\n" + getPsc() + " " + getMesto();
	}

	/**
	 * Builds a new GeoPoint from the stored microdegrees on each call.
	 */
	public GeoPoint getGeoPoint() {
		return new GeoPoint(latitude, longitude);
	}
}
