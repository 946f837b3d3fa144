/*
 * Converts between degree-minute-second text, integer coordinates scaled by Sx.GEO_1E6, and
 * display strings of degrees with decimal minutes. Parsing runs getCoordFromLLString, then
 * getLongLang, then getCoord; formatting runs getFormatCoordStringNE into getFormatCoordString.
 */
package cz.fenvaro.koopasistent.tool;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.Sx;

import java.text.DecimalFormat;

public class LlTool {
    public static final String NORTH = "N";
    public static final String EAST = "E";

    /**
     * Expects latitude, a comma, one space, then longitude, such as 50°5'30", 14°25'10"; NORTH
     * takes the part before the comma, any other direction the text from two characters after it.
     * Without a comma NORTH throws StringIndexOutOfBoundsException.
     */
    public int getCoordFromLLString(String LLString, String direction){

        int index = LLString.indexOf(",");
        if (direction.equals(LlTool.NORTH)) {
            return getLongLang(LLString.substring(0, index));
        }
        // za carkou nasleduje mezera
        return getLongLang(LLString.substring(index + 2));
    }

    public int getLongLang(String pom) {
        // The part needs °, ' and " in that order: 50°5'30" gives 50, 5 and 30, anything else
        // throws.
        Double d = Double.valueOf(pom.substring(0, pom.indexOf("°")));
        Double m = Double.valueOf(pom.substring(pom.indexOf("°") + 1,
                pom.indexOf("'")));
        Double s = Double.valueOf(pom.substring(pom.indexOf("'") + 1,
                pom.indexOf("\"")));
        return getCoord(d, m, s);
    }

    /**
     * @param dd degree
     * @param mm minutes
     * @param ss seconds
     * @return
     */
    public static int getCoord(double dd, double mm, double ss) {
        // 50 + 5/60 + 30/3600 is about 50.0917 before scaling; intValue truncates toward zero.
        Double pCoord = (dd + (mm / 60) + (ss / 3600)) * Sx.GEO_1E6;
        return pCoord.intValue();
    }

    public static String getFormatCoordStringNE(GeoPoint myLocation) {
        StringBuilder lat = new StringBuilder();
        lat.append(getFormatCoordString(LlTool.NORTH, myLocation.getLatitudeE6()/Sx.GEO_1E6, false));
        lat.append(", ");
        lat.append(getFormatCoordString(LlTool.EAST, myLocation.getLongitudeE6()/Sx.GEO_1E6, false));
        return lat.toString();
    }

    public static String getFormatCoordString(String pos, int coord, boolean bold) {
        return getFormatCoordString(pos, coord / Sx.GEO_1E6, bold);
    }

    public static String getFormatCoordString(String pos, double coord, boolean bold) {
        String formatPos = pos;
        // South of the equator and west of Greenwich the coordinate is negative: it is written
        // unsigned under S or W.
        if (coord < 0) {
            formatPos = NORTH.equals(pos) ? "S" : "W";
            coord = -coord;
        }
        // 50.0917 gives 50 degrees and 5.5 minutes, printed N 50° 05.50000' or, bold, <b>N 50°
        // 05</b>.50000'; the fraction separator follows the default locale.
        int stupne = (int) coord;
        double ms = 60 * (coord - stupne);
        String minuty = (new DecimalFormat("00")).format((int) ms);
        String vteriny = (new DecimalFormat(".00000")).format(ms
                - ((int) ms));
        StringBuilder b = new StringBuilder();
        if (bold) {
            b.append("<b>");
        }
        b.append(formatPos).append(" ").append(stupne).append("° ")
                .append(minuty);
        if (bold) {
            b.append("</b>");
        }
        b.append(vteriny).append("'");
        return b.toString();
    }
}
