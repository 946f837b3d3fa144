/*
 * Two plain constants carrying no data or behaviour.
 */
package cz.fenvaro.koopasistent.enumerations;

public enum UploadVariantEnum {

	FOTO_DOKUMNENTACE,
	FOTO_DOKUMNENTACE_SKODA
}
