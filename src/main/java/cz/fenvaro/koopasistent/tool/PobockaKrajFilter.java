/*
 * Holds a region code and its long name; PobockyTool.checkKraj compares only kraj, as an exact,
 * case-sensitive match.
 */
package cz.fenvaro.koopasistent.tool;

import java.io.Serializable;

public class PobockaKrajFilter implements Serializable
{
    /**
     * If this is null, checkKraj rejects every branch.
     */
    private String kraj = null;
    private String krajLongName = null;

    public PobockaKrajFilter()
    {
    }

    public PobockaKrajFilter(String kraj, String krajLongName)
    {
        this.kraj = kraj;
        this.krajLongName = krajLongName;
    }

    public String getKraj() {
        return kraj;
    }

    public void setKraj(String kraj) {
        this.kraj = kraj;
    }

    public String getKrajLongName() {
        return krajLongName;
    }

    public void setKrajLongName(String krajLongName) {
        this.krajLongName = krajLongName;
    }
}
