package cz.fenvaro.koopasistent.tool;

import java.util.Comparator;

/**
 * Orders strings so that embedded digit runs compare by numeric value, e.g. "item2" before
 * "item10". Elements are compared by their toString().
 */
public class NaturalOrderComparator implements Comparator {

    /**
     * Compares the digit runs at the start of a and b. Returns 0 only when both runs have the same
     * length and the same digits.
     */
    public int compareRight(String a, String b) {
         int bias = 0;
         int ia = 0;
         int ib = 0;

         // The longest run of digits wins.  That aside, the greatest
         // value wins, but we can't know that it will until we've scanned
         // both numbers to know that they have the same magnitude, so we
         // remember it in BIAS.
         for (; ; ia++, ib++) {
        	 char ca = charAt(a, ia);
        	 char cb = charAt(b, ib);
        	 
        	 if (!Character.isDigit(ca)
        			 && !Character.isDigit(cb)) {
        		 return bias;
        	 } else if (!Character.isDigit(ca)) {
        		 // The run in a ended first, so it is the shorter number and sorts lower: "9x" vs
        		 // "12x" gives -1.
        		 return -1;
        	 } else if (!Character.isDigit(cb)) {
        		 return +1;
        	 } else if (ca < cb) {
        		 if (bias == 0) {
        			 bias = -1;
        		 }
        	 } else if (ca > cb) {
        		 if (bias == 0)
        			 bias = +1;
        	 } else if (ca == 0 && cb == 0) {
                 return bias;
             }
         }
    }

    /**
     * Leading spaces and zeroes are skipped before each comparison, so "007" and "7" compare by
     * value first. The zero count only breaks ties.
     */
    public int compare(Object o1, Object o2) {
        String a = o1.toString();
        String b = o2.toString();

        int ia = 0, ib = 0;
        int nza = 0, nzb = 0;
        char ca, cb;
        int result;

        while (true) {
            // only count the number of zeroes leading the last number compared
            nza = nzb = 0;

            // skip leading spaces and zeroes
            ca = charAt(a, ia);
            cb = charAt(b, ib);
            while (Character.isSpaceChar(ca) || (ca == '0')) {
                if (ca == '0') {
                    nza++;
                } else {
                    // only count consecutive zeroes
                    nza = 0;
                }
                ca = charAt(a, ++ia);
            }

            while (Character.isSpaceChar(cb) || (cb == '0')) {
                if (cb == '0') {
                    nzb++;
                } else {
                    // only count consecutive zeroes
                    nzb = 0;
                }
                cb = charAt(b, ++ib);
            }
            
            // process run of digits
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                // Each side is passed from its own offset, because the number of skipped zeroes
                // can differ between a and b.
                if ((result = compareRight(a.substring(ia), b.substring(ib))) != 0) {
                    return result;
                }
            }
            
            // Both strings are exhausted at the same time. With nza - nzb, "07" sorts after "7".
            if (ca == 0 && cb == 0) {
                // The strings compare the same; the leading zero count breaks the tie.
                return nza - nzb;
            }
            
            // For anything other than digits, this is a plain char code comparison. It is
            // case-sensitive and not locale aware.
            if (ca < cb) {
                return -1;
            } else if (ca > cb) {
                return +1;
            }
            
            ++ia; ++ib;
        }
    }

    /**
     * Returns 0 past the end of the string, which the loops use as an end-of-string sentinel.
     */
    private char charAt(String s, int i) {
        if (i >= s.length()) {
            return 0;
        } else {
            return s.charAt(i);
        }
    }

}
