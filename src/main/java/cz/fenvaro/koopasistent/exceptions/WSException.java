package cz.fenvaro.koopasistent.exceptions;

/**
 * Error answer of the claims web service: its code and message.
 */
public class WSException extends Exception {

	/**
	 * The service's code, kept beside the message text and returned unchanged by getCode.
	 */
	private final int code;

	public WSException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
