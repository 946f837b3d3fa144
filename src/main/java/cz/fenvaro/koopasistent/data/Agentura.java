package cz.fenvaro.koopasistent.data;

/**
 * Agentura pojistovny, pod kterou spadaji pobocky jednoho regionu.
 */
public class Agentura {

	private String name;

	/**
	 * There is no setter, so the name stays as constructed.
	 */
	public Agentura(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
