/*
 * Converts seven numbers with RomanNumber.toRoman and checks that subtractive pairs such as IV,
 * XL, XC and CM come out right.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;

import com.braderen.testoto.base.RomanNumber;

import org.junit.Test;

public class RomanNumberTest {
    @Test
    public void writesSubtractivePairs() {
        RomanNumber roman = new RomanNumber();
        StringBuilder out = new StringBuilder();
        for (int n : new int[] {1, 4, 9, 14, 40, 90, 1994}) {
            out.append(roman.toRoman(n)).append(' ');
        }
        // A space follows every number, including the last, so the expected string ends with one.
        assertEquals("I IV IX XIV XL XC MCMXCIV ", out.toString());
    }
}
