/*
 * Holds one embassy record: country, short and local names, address, phone, a note, and
 * coordinates in decimal degrees. It also derives a two-line description and a Google Maps
 * GeoPoint from these fields.
 */
package cz.fenvaro.koopasistent.data;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.Sx;

import java.io.Serializable;

public class AmbasadaDTO implements Serializable {
	
	private String stat;
	private String shortName;
	private String nameCz;
	private String nameLocal;
	private String adresa;
	private String telefon;
	private String poznamka;
	/**
	 * Latitude and longitude are kept as doubles and are only scaled when getGeoPoint is called.
	 */
	private double latitude;
	private double longitude;
	
	public AmbasadaDTO(final String stat, final String shortName, final String nameCz, final String nameLocal, 
			final String adresa, final String telefon, final String poznamka, final double latitude, final double longitude){
		
		this.stat = stat;
		this.shortName = shortName;
		this.nameCz = nameCz;
		this.nameLocal = nameLocal;
		this.adresa = adresa;
		this.telefon = telefon;
		this.poznamka = poznamka;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getAdresa() {
		return adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getNameCz() {
		return nameCz;
	}

	public void setNameCz(String nameCz) {
		this.nameCz = nameCz;
	}

	public String getNameLocal() {
		return nameLocal;
	}

	public void setNameLocal(String nameLocal) {
		this.nameLocal = nameLocal;
	}

	public String getPoznamka() {
		return poznamka;
	}

	public void setPoznamka(String poznamka) {
		this.poznamka = poznamka;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	/**
	 * Joins the short name and the address with a newline. A null field appears as the text
	 * "null".
	 */
	public String getShortDescr() {
		return getShortName() + "\n" + getAdresa();
	}
	
	/**
	 * Each coordinate is multiplied by Sx.GEO_1E6 and cast to int, because GeoPoint takes integer
	 * coordinates. The cast cuts off the fractional part toward zero.
	 */
	public GeoPoint getGeoPoint(){
		return new GeoPoint((int)(getLatitude()*Sx.GEO_1E6), (int)(getLongitude()*Sx.GEO_1E6));
	}
	
}
