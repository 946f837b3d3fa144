/*
 * Loads the country list from a JSON asset. getMsp reads the whole file, walks its items array and
 * builds one MspDTO per entry, filling flags, an embassy, emergency numbers and several numbered
 * sub-lists through the private per-category readers. It then sorts the list with
 * MspDTOComparator. Each reader scans keys such as a0_ico up to the given count and skips slots
 * whose icon is empty. A missing required key or an unknown icon name aborts the whole load with
 * an exception, rather than skipping that entry.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.AlkoholDTO;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.data.MytoDTO;
import cz.fenvaro.koopasistent.data.PhoneNumberDTO;
import cz.fenvaro.koopasistent.data.RychlostDTO;
import cz.fenvaro.koopasistent.data.SviceniDTO;
import cz.fenvaro.koopasistent.data.VybavaDTO;
import cz.fenvaro.koopasistent.enumerations.IconEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tool pro nacitani mezinarodnich sluzeb.
 *
 */
public class MspTool {

	/**
	 * Kompletni dokument
	 * 
	 * @throws IOException 
	 */
	public static List<MspDTO> getMsp(AssetManager ass, String ressFileName) throws JSONException, IOException {
		List<MspDTO> mspDTOs = new ArrayList<MspDTO>();
		StringBuilder sbuilder = Sx.from(ass.open(ressFileName));
		JSONObject jobject = new JSONObject(sbuilder.toString());		
		// Entries live under the top-level items array; any missing required key throws
		// JSONException out of getMsp.
		JSONArray objMsp = jobject.getJSONArray("items");
		for (int i=0; i<objMsp.length(); i++) {
			JSONObject jobject2 = (JSONObject)objMsp.get(i);
			String stat = jobject2.getString("stat");
			Log.i(Sx.TAG,"stat "+stat);
			MspDTO mspDTO = new MspDTO(stat);
			// Each flag is true only when the field equals the given text exactly, for example
			// evropa_svet equal to Evropa. A null or missing field gives false, and so does any
			// other text, even one differing only in case.
			boolean evropa = getSafeBoolean(jobject2, "evropa_svet","Evropa",false);
			boolean mezinarodniPravidla = getSafeBoolean(jobject2, "mezinarodni_pravidla","ANO",false);
			boolean tisnoveLinky = getSafeBoolean(jobject2, "tisnove_linky","ANO",false);
			boolean ambasady = getSafeBoolean(jobject2, "ambasady","ANO",false);
			mspDTO.setEvropa(evropa);	
			mspDTO.setMezinarodniPravidla(mezinarodniPravidla);
			mspDTO.setTisnoveLinky(tisnoveLinky);	
			mspDTO.setAmbasady(ambasady);
			
			// i0 is the number of numbered slots read for the next category: one alcohol slot
			// (a0), three toll slots (m0 to m2), four speed slots (r0 to r3), and one lighting and
			// one equipment slot.
			int i0=1;
			mspDTO.setAlkohol(getAlkohol(jobject2, i0));
			mspDTO.setAlkoholPoznamka(jobject2.getString("a_poznamka"));

			// Every am_* key must be present, and the embassy is built even when the ambasady flag
			// is false.
			AmbasadaDTO ambasadaDTO = new AmbasadaDTO(			
					stat,
					jobject2.getString("am_short_name"),
					jobject2.getString("am_name_cz"),
					jobject2.getString("am_name_local"),
					jobject2.getString("am_adresa"),
					jobject2.getString("am_telefon"),				
					jobject2.getString("am_poznamka"),
					jobject2.getDouble("am_latitude"), 
					jobject2.getDouble("am_longitude")
				);
			mspDTO.setAmbasada(ambasadaDTO);
			
			i0=3;
			mspDTO.setMyta(getMyta(jobject2, i0));
			mspDTO.setMytaPoznamka(jobject2.getString("m_poznamka"));
			
			i0=4;
			mspDTO.setRychlosti(getRychlosti(jobject2, i0));
			mspDTO.setRychlostiPoznamka(jobject2.getString("r_poznamka"));
			
			i0=1;
			mspDTO.setSviceni(getSviceni(jobject2, i0));
			mspDTO.setSviceniPoznamka(jobject2.getString("s_poznamka"));

			i0=1;
			mspDTO.setVybava(getVybava(jobject2, i0));
			
			// Emergency numbers keep a fixed order (general, fire, police, ambulance), which
			// differs from the order the fields are read. Empty values are left out, so the list
			// can be empty.
			List<PhoneNumberDTO> tisnovaCisla = new ArrayList<PhoneNumberDTO>();
			String tlPhone = jobject2.getString("tisnove_volani");
			String policiePhone = jobject2.getString("policie");
			String hasiciPhone = jobject2.getString("hasici");
			String zachrankaPhone = jobject2.getString("zachranka");
			
			if (!TextUtils.isEmpty(tlPhone)) {
				tisnovaCisla.add(new PhoneNumberDTO("Tísňové volání",tlPhone));
			}
			if (!TextUtils.isEmpty(hasiciPhone)) {
				tisnovaCisla.add(new PhoneNumberDTO("Hasiči",hasiciPhone));	
			}
			if (!TextUtils.isEmpty(policiePhone)) {
				tisnovaCisla.add(new PhoneNumberDTO("Policie",policiePhone));
			}
			if (!TextUtils.isEmpty(zachrankaPhone)) {
				tisnovaCisla.add(new PhoneNumberDTO("Záchranná služba",zachrankaPhone));
			}
			mspDTO.setTisnovaCisla(tisnovaCisla);	
			mspDTOs.add(mspDTO);
		}
		// Sorting at the end puts European countries first, with each group alphabetical under
		// Czech collation.
		Collections.sort(mspDTOs, new MspDTOComparator());
		return mspDTOs;
	}
	
	/**
	 * Nacte alkohol.
	 * 
	 * @param jobject
	 * @return
	 * @throws JSONException 
	 */
	private static List<AlkoholDTO> getAlkohol(JSONObject jobject, int maxN) throws JSONException {
		// Slots run from 0 to maxN-1, so for maxN 1 only a0_ico is read. a0_text and a0_hodnota
		// are read only when that icon is non-empty, so unused slots may omit them.
		List<AlkoholDTO> alkoholDTOs = new ArrayList<AlkoholDTO>();
		for (int i=0; i<maxN; i++) {
			
			String iconS = jobject.getString("a"+i+"_ico");
			if (!TextUtils.isEmpty(iconS)) {
				// valueOf throws IllegalArgumentException for a name IconEnum lacks, and this ends
				// the whole load.
				IconEnum icon = IconEnum.valueOf(iconS);				
				String text = jobject.getString("a"+i+"_text");				
				String value = jobject.getString("a"+i+"_hodnota");				
				AlkoholDTO alkoholDTO = new AlkoholDTO(icon, text, value);
				alkoholDTOs.add(alkoholDTO);
			}
		}
		return alkoholDTOs;
	}
	
	/**
	 * Nacte myto.
	 * 
	 * @param jobject
	 * @return
	 * @throws JSONException 
	 */
	private static List<MytoDTO> getMyta(JSONObject jobject, int maxN) throws JSONException {
		// Same slot scheme as getAlkohol, with m-prefixed keys and a price field; with maxN 3,
		// keys m0 to m2 are tried, and an empty icon skips just that slot.
		List<MytoDTO> mytoDTOs = new ArrayList<MytoDTO>();
		for (int i=0; i<maxN; i++) {
			String iconS = jobject.getString("m"+i+"_ico");
			if (!TextUtils.isEmpty(iconS)) {	
				IconEnum icon = IconEnum.valueOf(iconS);
				String text = jobject.getString("m"+i+"_text");				
				String cena = jobject.getString("m"+i+"_cena");				
				MytoDTO mytoDTO = new MytoDTO(icon, text, cena);
				mytoDTOs.add(mytoDTO);
			}			
		}
		return mytoDTOs;
	}
	
	/**
	 * Nacte rychlost.
	 * 
	 * @param jobject
	 * @return
	 * @throws JSONException 
	 */
	private static List<RychlostDTO> getRychlosti(JSONObject jobject, int maxN) throws JSONException {
		// Same slot scheme with r-prefixed keys; with maxN 4, slots r0 to r3 are tried.
		List<RychlostDTO> rychlosti = new ArrayList<RychlostDTO>();
		for (int i=0; i<maxN; i++) {
			String iconS = jobject.getString("r"+i+"_ico");
			if (!TextUtils.isEmpty(iconS)) {				
				IconEnum icon = IconEnum.valueOf(iconS);
				String text = jobject.getString("r"+i+"_text");	
				String value = jobject.getString("r"+i+"_hodnota");				
				RychlostDTO rychlostDTO = new RychlostDTO(icon, text, value);
				rychlosti.add(rychlostDTO);
			}
		}
		return rychlosti;
	}

	/**
	 * Nacte sviceni.
	 * 
	 * @param jobject
	 * @return
	 * @throws JSONException 
	 */
	private static List<SviceniDTO> getSviceni(JSONObject jobject, int maxN) throws JSONException {
		// Lighting slots carry only an icon and a text, without a value field.
		List<SviceniDTO> sviceni = new ArrayList<SviceniDTO>();
		for (int i=0; i<maxN; i++) {
			String iconS = jobject.getString("s"+i+"_ico");
			if (!TextUtils.isEmpty(iconS)) {	
				IconEnum icon = IconEnum.valueOf(iconS);
				String text = jobject.getString("s"+i+"_text");				
				SviceniDTO sviceniDTO = new SviceniDTO(icon, text);
				sviceni.add(sviceniDTO);
			}
		}
		return sviceni;
	}
	
	/**
	 * Nacte vybavu.
	 * 
	 * @param jobject
	 * @return
	 * @throws JSONException 
	 */
	private static List<VybavaDTO> getVybava(JSONObject jobject, int maxN) throws JSONException {
		// Equipment slots, like lighting ones, have no value field.
		List<VybavaDTO> vybava = new ArrayList<VybavaDTO>();
		for (int i=0; i<maxN; i++) {
			String iconS = jobject.getString("v"+i+"_ico");
			if (!TextUtils.isEmpty(iconS)) {
				IconEnum icon = IconEnum.valueOf(iconS);
				String text = jobject.getString("v"+i+"_text");
				VybavaDTO vybavaDTO = new VybavaDTO(icon, text);
				vybava.add(vybavaDTO);
			}
		}		
		return vybava;
	}
	
	/**
	 * Returns ifNull when the key is absent or JSON null; otherwise it returns true only on an
	 * exact, case-sensitive match with rule.
	 */
	private static boolean getSafeBoolean(JSONObject jobject, String ressName, String rule, boolean ifNull) throws JSONException {
		boolean ret = ifNull;
		if (!jobject.isNull(ressName)) {
			ret = jobject.getString(ressName).equals(rule);
		}
		return ret;
	}

}
