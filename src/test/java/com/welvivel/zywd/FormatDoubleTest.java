package com.welvivel.zywd;

import com.welvivel.zywd.common.util.ParseUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rule the answer screens show times, rates and scores by: ParseUtils.formatDouble. */
public class FormatDoubleTest {

    @Test
    public void roundsTheLastPlaceAndCarriesIntoTheIntegerPart() {
        // The last argument picks rounding (true) or cutting (false): 1.236 to two places gives
        // 1.24 or 1.23.
        assertEquals("1.24", ParseUtils.formatDouble(1.236, 2, true));
        assertEquals("1.23", ParseUtils.formatDouble(1.236, 2, false));
        // Truncation keeps a value that floating point holds just below itself: a fight score of
        // 2.3 stays 2.3.
        assertEquals("2.3", ParseUtils.formatDouble(2.3, 1, false));
        // Trailing zeros are kept to the requested places, as 1.00 below also shows.
        assertEquals("0.05", ParseUtils.formatDouble(0.05, 2, true));
        // A carry out of the decimals: 2.96 s is shown as 3.0 s, 0.996 as 1.00.
        assertEquals("3.0", ParseUtils.formatDouble(2.96, 1, true));
        assertEquals("1.00", ParseUtils.formatDouble(0.996, 2, true));
    }
}
