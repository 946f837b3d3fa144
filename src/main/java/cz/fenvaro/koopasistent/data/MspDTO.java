/*
 * Holds everything shown for one country. It keeps lists of speed, toll, lighting, equipment, and
 * alcohol entries, their notes, an embassy, and emergency numbers. It also keeps flags that say
 * which sections the country appears in. TisnovaVolaniActivity reads stat, tisnoveLinky, and
 * evropa to build its list, and passes the whole object as an extra, which is why it is
 * Serializable.
 */
package cz.fenvaro.koopasistent.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MspDTO implements Serializable {
	
	private List<RychlostDTO> rychlosti;
	private List<MytoDTO> myta;
	private List<SviceniDTO> sviceni;
	private List<VybavaDTO> vybava;
	private List<AlkoholDTO> alkohol;
	private AmbasadaDTO ambasada;
	/**
	 * Neither constructor sets this list, so it stays null until setTisnovaCisla is called. The
	 * same is true of ambasada.
	 */
	private List<PhoneNumberDTO> tisnovaCisla;
	private String stat;
	private String rychlostiPoznamka;
	private String mytaPoznamka;
	private String alkoholPoznamka;
	private String sviceniPoznamka;
	/**
	 * The emergency-numbers list shows a country only when this flag is true.
	 */
	private boolean tisnoveLinky;
	private boolean ambasady;
	private boolean mezinarodniPravidla;
	/**
	 * Decides whether a country goes under the Europe header or the world header in
	 * TisnovaVolaniActivity.
	 */
	private boolean evropa;
	private boolean prvni;
	
	/**
	 * Both constructors start the five rule lists empty, so those getters return empty lists
	 * rather than null on a new instance.
	 */
	public MspDTO(){
		
		rychlosti = new ArrayList<RychlostDTO>();
		myta = new ArrayList<MytoDTO>();
		sviceni = new ArrayList<SviceniDTO>();
		vybava = new ArrayList<VybavaDTO>();
		alkohol = new ArrayList<AlkoholDTO>();
	}
	
	public MspDTO(final String stat){
		
		rychlosti = new ArrayList<RychlostDTO>();
		myta = new ArrayList<MytoDTO>();
		sviceni = new ArrayList<SviceniDTO>();
		vybava = new ArrayList<VybavaDTO>();
		alkohol = new ArrayList<AlkoholDTO>();
		
		this.stat = stat;
	}

	public List<AlkoholDTO> getAlkohol() {
		return alkohol;
	}

	/**
	 * The setters store the given list reference, and the getters return that same list, so
	 * callers share it.
	 */
	public void setAlkohol(List<AlkoholDTO> alkohol) {
		this.alkohol = alkohol;
	}

	public String getAlkoholPoznamka() {
		return alkoholPoznamka;
	}

	public void setAlkoholPoznamka(String alkoholPoznamka) {
		this.alkoholPoznamka = alkoholPoznamka;
	}

	public AmbasadaDTO getAmbasada() {
		return ambasada;
	}

	public void setAmbasada(AmbasadaDTO ambasada) {
		this.ambasada = ambasada;
	}

	public List<MytoDTO> getMyta() {
		return myta;
	}

	public void setMyta(List<MytoDTO> myta) {
		this.myta = myta;
	}

	public String getMytaPoznamka() {
		return mytaPoznamka;
	}

	public void setMytaPoznamka(String mytaPoznamka) {
		this.mytaPoznamka = mytaPoznamka;
	}

	public List<RychlostDTO> getRychlosti() {
		return rychlosti;
	}

	public void setRychlosti(List<RychlostDTO> rychlosti) {
		this.rychlosti = rychlosti;
	}

	public String getRychlostiPoznamka() {
		return rychlostiPoznamka;
	}

	public void setRychlostiPoznamka(String rychlostiPoznamka) {
		this.rychlostiPoznamka = rychlostiPoznamka;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public List<SviceniDTO> getSviceni() {
		return sviceni;
	}

	public void setSviceni(List<SviceniDTO> sviceni) {
		this.sviceni = sviceni;
	}

	public List<PhoneNumberDTO> getTisnovaCisla() {
		return tisnovaCisla;
	}

	public String getSviceniPoznamka() {
		return sviceniPoznamka;
	}

	public void setSviceniPoznamka(String sviceniPoznamka) {
		this.sviceniPoznamka = sviceniPoznamka;
	}

	public void setTisnovaCisla(List<PhoneNumberDTO> tisnovaCisla) {
		this.tisnovaCisla = tisnovaCisla;
	}

	public List<VybavaDTO> getVybava() {
		return vybava;
	}

	public void setVybava(List<VybavaDTO> vybava) {
		this.vybava = vybava;
	}

	public boolean isEvropa() {
		return evropa;
	}
	
	public void setEvropa(boolean evropa) {
		this.evropa = evropa;
	}
	
	public boolean isAmbasady() {
		return ambasady;
	}

	public void setAmbasady(boolean ambasady) {
		this.ambasady = ambasady;
	}

	public boolean isMezinarodniPravidla() {
		return mezinarodniPravidla;
	}

	public void setMezinarodniPravidla(boolean mezinarodniPravidla) {
		this.mezinarodniPravidla = mezinarodniPravidla;
	}

	public boolean isTisnoveLinky() {
		return tisnoveLinky;
	}

	public void setTisnoveLinky(boolean tisnoveLinky) {
		this.tisnoveLinky = tisnoveLinky;
	}

	public boolean isPrvni() {
		return prvni;
	}

	public void setPrvni(boolean prvni) {
		this.prvni = prvni;
	}

	/**
	 * Prints only the country. For example, a stat of "Chorvatsko" gives
	 * "MspDTO[stat=Chorvatsko]", and a null stat gives "MspDTO[stat=null]".
	 */
	public String toString() {
		
		StringBuilder str = new StringBuilder();
		
		str.append("MspDTO[");
		
		str.append("stat=");
		str.append(this.getStat());
		
		str.append("]");
		
		return str.toString();
	}
	
}
