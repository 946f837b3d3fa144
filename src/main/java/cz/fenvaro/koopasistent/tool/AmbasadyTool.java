/*
 * Loads a JSON asset into a list of AmbasadaDTO objects, one per element of the top-level items
 * array, in array order. Each element must be an object with string keys stat, text and telefon
 * and numeric latitude and longitude, or the getters throw JSONException.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.res.AssetManager;

import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmbasadyTool {

    public static List<AmbasadaDTO> getAmbasady(AssetManager assets, String fileName) throws JSONException, IOException {
        List<AmbasadaDTO> ambasady = new ArrayList<AmbasadaDTO>();




        InputStream is = assets.open(fileName);
		// The asset stream goes through Sx.from, and the resulting text is parsed as a single JSON
		// object.
		StringBuilder sb = Sx.from(is);
		JSONObject obj = new JSONObject(sb.toString());
	    JSONArray ja = obj.getJSONArray("items");


        // One embassy per item: its text is the embassy's name.
        for (int i = 0 ; i< ja.length() ; i++){
            JSONObject jb = (JSONObject)ja.get(i);
            String stat = jb.getString("stat");
            String text = jb.getString("text");
            String telefon = jb.getString("telefon");
            double latitude = jb.getDouble("latitude");
            double longitude = jb.getDouble("longitude");
            ambasady.add(new AmbasadaDTO(stat, text, null, null, null, telefon, null, latitude, longitude));

        }

        return ambasady;
    }
				
}
