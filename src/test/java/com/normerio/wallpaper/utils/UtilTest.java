/*
 * Checks Util.format: counts below a thousand stay plain digits, larger ones shrink to one decimal
 * with K or M.
 */
package com.normerio.wallpaper.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void formatShortensCountsFromAThousandOn() {
        assertEquals("950", Util.format(950));
        assertEquals("1.2K", Util.format(1234));
        assertEquals("2.5M", Util.format(2500000));
    }
}
