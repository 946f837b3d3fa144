/*
 * Four plain constants with no data; Java enums are already serializable.
 */
package cz.fenvaro.koopasistent.enumerations;

import java.io.Serializable;

public enum MapModeEnum implements Serializable {
	POBOCKA, POBOCKY, AMBASADA, AMBASADY
	
}
