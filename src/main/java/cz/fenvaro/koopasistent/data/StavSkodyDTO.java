/*
 * Serializable bean holding a date kept as plain text, seven independent boolean flags that all
 * start false, two VozidloDTO references and a list of DokumentDTO objects. No code links the
 * flags to one another, so any combination can be set. The four constants spell the field names
 * dokumenty, pojisteneVozidlo, poskozeneVozidlo and datumVzniku. Serializing an instance succeeds
 * only if the vehicle and document objects it holds are serializable as well.
 */
package cz.fenvaro.koopasistent.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StavSkodyDTO implements Serializable {

    public static final String DOKUMENTY = "dokumenty";
	public static final String POJISTENE_VOZIDLO = "pojisteneVozidlo";
	public static final String POSKOZENE_VOZIDLO = "poskozeneVozidlo";
	public static final String DATUM_VZNIKU = "datumVzniku";
	
	private String cpu = null;
	/**
	 * Kept as a String with no format check, so any text, null included, passes through the setter
	 * unchanged.
	 */
	private String datumVzniku = null;
	private boolean hlasena = false;
	private boolean dokladyUrceni = false;
	private boolean dokladyCekani = false;
	private boolean dokumentyZprac = false;
	private boolean uzavrena = false;
	private boolean storno = false;
	private VozidloDTO pojisteneVozidlo = null;
	private VozidloDTO poskozeneVozidlo = null;
	private List<DokumentDTO> dokumenty = null;
	private boolean hlasenaNeregistrovana = false;
		
	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getDatumVzniku() {
		return datumVzniku;
	}

	public void setDatumVzniku(String datumVzniku) {
		this.datumVzniku = datumVzniku;
	}

	public boolean isDokladyCekani() {
		return dokladyCekani;
	}

	public void setDokladyCekani(boolean dokladyCekani) {
		this.dokladyCekani = dokladyCekani;
	}

	public boolean isDokladyUrceni() {
		return dokladyUrceni;
	}

	public void setDokladyUrceni(boolean dokladyUrceni) {
		this.dokladyUrceni = dokladyUrceni;
	}

	public boolean isDokumentyZprac() {
		return dokumentyZprac;
	}

	public void setDokumentyZprac(boolean dokumentyZprac) {
		this.dokumentyZprac = dokumentyZprac;
	}

	public boolean isHlasena() {
		return hlasena;
	}

	public void setHlasena(boolean hlasena) {
		this.hlasena = hlasena;
	}

	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
	}

	public boolean isUzavrena() {
		return uzavrena;
	}

	public void setUzavrena(boolean uzavrena) {
		this.uzavrena = uzavrena;
	}

	public VozidloDTO getPojisteneVozidlo() {
		return pojisteneVozidlo;
	}

	public void setPojisteneVozidlo(VozidloDTO pojisteneVozidlo) {
		this.pojisteneVozidlo = pojisteneVozidlo;
	}

	public VozidloDTO getPoskozeneVozidlo() {
		return poskozeneVozidlo;
	}

	public void setPoskozeneVozidlo(VozidloDTO poskozeneVozidlo) {
		this.poskozeneVozidlo = poskozeneVozidlo;
	}

	public boolean isHlasenaNeregistrovana() {
		return hlasenaNeregistrovana;
	}

	public void setHlasenaNeregistrovana(boolean hlasenaNeregistrovana) {
		this.hlasenaNeregistrovana = hlasenaNeregistrovana;
	}

	/**
	 * Lazily creates an empty ArrayList, so callers never get null and can add documents straight
	 * into the returned list, which changes this object's state.
	 */
	public List<DokumentDTO> getDokumenty() {
		if (dokumenty == null){
			dokumenty = new ArrayList<DokumentDTO>();
		}
		return dokumenty;
	}

	/**
	 * Null is accepted; the next getDokumenty call then replaces it with a new empty list.
	 */
	public void setDokumenty(List<DokumentDTO> dokumenty) {
		this.dokumenty = dokumenty;
	}
}
