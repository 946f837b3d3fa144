/*
 * Orders items by a key made of the negated isEvropa flag followed by the country name, compared
 * with a Czech-locale Collator, so "false" keys (Europe) sort before "true" ones and each group is
 * alphabetical.
 */
package cz.fenvaro.koopasistent.tool;

import cz.fenvaro.koopasistent.data.MspDTO;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 
 * Umožňuje řadit MspDTO (stát): nejdřív evropské státy, pak ostatní, vždy podle abecedy. 
 */
public class MspDTOComparator implements Comparator<MspDTO> {

	public int compare(MspDTO msp0, MspDTO msp1) {
		if (msp0==null || msp1==null) {
			return -1;
		}
		
		String stat0 = msp0.getStat();
		String stat1 = msp1.getStat();
		if (msp0.getStat()==null) {
			return -1;
		}
		
		Locale locale = new Locale("cs","CZ");  
		return Collator.getInstance(locale).compare(!msp0.isEvropa()+stat0, !msp1.isEvropa()+stat1);
	}

}
