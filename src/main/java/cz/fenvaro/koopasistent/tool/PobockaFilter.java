/*
 * Holds the criteria that PobockyTool.check applies to a branch: a text that must occur in the
 * city or postcode, and two flags that ask for barrier-free access or card payment. The text is
 * upper-cased in both the constructor and the setter, so the match ignores case; null sets no text
 * limit.
 */
package cz.fenvaro.koopasistent.tool;

import java.io.Serializable;

public class PobockaFilter implements Serializable
{
    private String mestoOrPsc = null;
    /**
     * When false, the feature does not limit the result; when true, only branches whose value is
     * exactly "0" are excluded.
     */
    private boolean bezbarierovyPristup = false;
    private boolean platbaKartou = false;

    public PobockaFilter()
    {
    }

    public PobockaFilter(String mestoOrPsc, boolean bezbarierovyPristup, boolean platbaKartou)
    {
        this.mestoOrPsc = (mestoOrPsc != null)? mestoOrPsc.toUpperCase(): null;
        this.bezbarierovyPristup = bezbarierovyPristup;
        this.platbaKartou = platbaKartou;
    }

    public boolean isBezbarierovyPristup()
    {
        return bezbarierovyPristup;
    }

    public void setBezbarierovyPristup(boolean bezbarierovyPristup)
    {
        this.bezbarierovyPristup = bezbarierovyPristup;
    }

    public String getMestoOrPsc()
    {
        return mestoOrPsc;
    }

    public void setMestoOrPsc(String mestoOrPsc)
    {
        this.mestoOrPsc = (mestoOrPsc != null)? mestoOrPsc.toUpperCase(): null;
    }

    public boolean isPlatbaKartou()
    {
        return platbaKartou;
    }

    public void setPlatbaKartou(boolean platbaKartou) {
        this.platbaKartou = platbaKartou;
    }
}
