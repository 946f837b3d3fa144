package cz.fenvaro.koopasistent.data;

import java.io.Serializable;

/**
 * Vehicle of a claim: registration plate and VIN.
 */
public class VozidloDTO implements Serializable {

	/**
	 * Both fields start null and are filled through setters, because no constructor takes them.
	 */
	private String spz;
	private String vin;

	public String getSpz() {
		return spz;
	}

	public void setSpz(String spz) {
		this.spz = spz;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
