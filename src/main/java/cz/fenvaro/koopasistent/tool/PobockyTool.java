/*
 * Loads branches from a JSON asset into PobockaDTO objects and selects them with one of two
 * filters. getPobocky parses the file's "items" array, fills each DTO, derives a token from the
 * city and keeps only entries that pass check. getFiltered applies check or checkKraj again to a
 * list that is already loaded. All methods are static and keep no state.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PobockyTool
{
    public static List<PobockaDTO> getPobocky(AssetManager assetManager, String jsonFileName, PobockaFilter filter) throws JSONException, IOException
    {
        List<PobockaDTO> pobockyList = new ArrayList<PobockaDTO>();

        // Reads the whole asset as one JSON object. Any item that lacks one of the keys read below
        // makes getString throw JSONException, which aborts the whole load.
        InputStream inputStream = assetManager.open(jsonFileName);
        String text = Sx.from(inputStream).toString();
        JSONObject jsonObject = new JSONObject(text);
        JSONArray jsonArray =  jsonObject.getJSONArray("items");

        for(int i=0;i<jsonArray.length(); i++)
        {
            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
            String id = jsonObj.getString("id");
            String ulice = jsonObj.getString("ulice");
            String mesto = jsonObj.getString("mesto");
            String psc = jsonObj.getString("psc");
            // Coordinates are stored as strings of integers; a value such as "50.08" throws
            // NumberFormatException out of this method.
            int latitude = Integer.valueOf(jsonObj.getString("latitude"));
            int longitude = Integer.valueOf(jsonObj.getString("longitude"));
            String telefon = jsonObj.getString("telefon");
            String fax = jsonObj.getString("fax");

            PobockaDTO pobockaDTO = new PobockaDTO(id, ulice, mesto, psc, latitude, longitude, telefon, fax);
            pobockaDTO.setPo(jsonObj.getString("po"));
            pobockaDTO.setUt(jsonObj.getString("ut"));
            pobockaDTO.setSt(jsonObj.getString("st"));
            pobockaDTO.setCt(jsonObj.getString("ct"));
            pobockaDTO.setPa(jsonObj.getString("pa"));
            // Only Saturday and Sunday get the closed text for empty values; blank weekday hours
            // are stored as they are.
            pobockaDTO.setSo(getOtviraciDoba(jsonObj.getString("so")));
            pobockaDTO.setNe(getOtviraciDoba(jsonObj.getString("ne")));
            pobockaDTO.setBezbarierovyPristup(jsonObj.getString("bezbarierovy_pristup"));
            pobockaDTO.setPlatbaKartou(jsonObj.getString("platba_kartou"));
            pobockaDTO.setKraj(jsonObj.getString("kraj"));
            pobockaDTO.setWifi(jsonObj.getString("wifi"));

            // If format fails, the token falls back to the raw city name, so every branch still
            // gets a token.
            try
            {
                pobockaDTO.setToken(format(pobockaDTO.getMesto()));
            }
            catch (Exception e)
            {
                pobockaDTO.setToken(pobockaDTO.getMesto());
            }

            if (check(pobockaDTO, filter))
                pobockyList.add(pobockaDTO);
        }

        return pobockyList;
    }

    private static String getOtviraciDoba(String pa)
    {
        // Null, "" and whitespace-only values such as "  " all count as closed.
        if (TextUtils.isEmpty(pa) || TextUtils.isEmpty(pa.trim()))
        {
            return "zavřeno";
        }
        else
        {
            return pa;
        }
    }

    public static List<PobockaDTO> getFiltered(List<PobockaDTO> pobockyList, PobockaFilter filter)
    {
        List<PobockaDTO> arrayOut = new ArrayList<PobockaDTO>();
        for(PobockaDTO pobocka: pobockyList)
            if (check(pobocka, filter))
                arrayOut.add(pobocka);
        return arrayOut;
    }

    public static List<PobockaDTO> getFiltered(List<PobockaDTO> pobockyList, PobockaKrajFilter filter)
    {
        List<PobockaDTO> arrayOut = new ArrayList<PobockaDTO>();
        for(PobockaDTO pobocka: pobockyList)
            if (checkKraj(pobocka, filter))
                arrayOut.add(pobocka);
        return arrayOut;
    }

    public static boolean check(PobockaDTO pobocka, PobockaFilter filter)
    {
        if (filter == null)
            return true;

        // Branch values are upper-cased here, and the filter text was upper-cased when it was set,
        // so "pra" matches "Praha".
        String pobockaMesto = (pobocka.getMesto() == null)? null: pobocka.getMesto().toUpperCase();
        String pobockaPsc = (pobocka.getPsc() == null)? null: pobocka.getPsc().toUpperCase();

        Log.i(Sx.TAG, "filter " + pobockaPsc + ", " + pobockaMesto + ", " + filter.getMestoOrPsc() + ", " + pobocka.getBezbarierovyPristup() + ", " + pobocka.getPlatbaKartou());

        // without a text, city and postcode do not restrict the branches
        boolean mpc = filter.getMestoOrPsc() == null ||
                      (pobockaMesto != null && pobockaMesto.contains(filter.getMestoOrPsc())) ||
                      (pobockaPsc != null && pobockaPsc.contains(filter.getMestoOrPsc()));

        // an unknown value (null) does not exclude the branch, only an explicit "0" does
        boolean bb = !filter.isBezbarierovyPristup() || pobocka.getBezbarierovyPristup() == null || !pobocka.getBezbarierovyPristup().equals("0");
        boolean pk = !filter.isPlatbaKartou()        || pobocka.getPlatbaKartou() == null || !pobocka.getPlatbaKartou().equals("0");

        return mpc && bb && pk;
    }

    /**
     * Rejects the branch if either region is null; only a null filter lets every branch through.
     */
    public static boolean checkKraj(PobockaDTO pobocka, PobockaKrajFilter filter)
    {
        if (filter == null)
            return true;

        String pobockaKraj = pobocka.getKraj();
        String filterKraj = filter.getKraj();

        if (pobockaKraj != null && filterKraj != null)
        {
            return pobockaKraj.equals(filterKraj);
        }
        else
        {
            return false;
        }
    }

    /**
     * Zero-pads each space-separated token that starts with a digit to 10 characters and ends
     * every token with a space. For example, "Praha 5" becomes "Praha 0000000005 ", so "Praha 5"
     * sorts before "Praha 10" when compared as text.
     */
    private static String format(String txt)
    {
        if (txt == null)
            return "";

        StringBuilder result = new StringBuilder();
        StringTokenizer st = new StringTokenizer(txt, " ");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if (token.matches("\\d+.*"))
            {
                result.append(leadZero(token, 10));
            }
            else
            {
                result.append(token);
            }

            result.append(" ");
        }

        String out = result.toString();
        Log.i(Sx.TAG, "> " + out);
        return out;

    }

    /**
     * Prefixes ten zeros and keeps the last maxLen characters. With maxLen 10, "5a" gives
     * "000000005a", but the 11-character "12345678901" is cut to "2345678901".
     */
    private static String leadZero(String txt, int maxLen)
    {
        txt = "0000000000" + txt;
        int len = txt.length();
        return txt.substring(len - maxLen, len);
    }
}
