/*
 * Checks PromoteUtil against the clock value from getNowTime, with offsets in seconds.
 * checkIsPromote holds only for a flag of 1 whose start has passed and whose end has not.
 * getPromoteTime splits the time left into two-digit hours, minutes and seconds, or gives null
 * once the end is reached.
 */
package com.jaldavan.daao.util;

import com.jaldavan.daao.model.entities.PromoteTime;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PromoteUtilTest {

    @Test
    public void promotionRunsFromItsStartUntilItsEnd() {
        int now = PromoteUtil.getNowTime();
        assertFalse(PromoteUtil.checkIsPromote(1, now + 60, now + 3600));
        assertTrue(PromoteUtil.checkIsPromote(1, now - 60, now + 3600));
        assertFalse(PromoteUtil.checkIsPromote(1, now - 3600, now - 60));
        assertFalse(PromoteUtil.checkIsPromote(0, now - 60, now + 3600));
    }

    @Test
    public void countdownGivesTimeLeftAndNullAtTheEnd() {
        int now = PromoteUtil.getNowTime();
        // The end lies 2*3600 + 3*60 + 30 = 7410 seconds ahead, which splits into "02" hours, "03"
        // minutes and "30" seconds.
        PromoteTime left = PromoteUtil.getPromoteTime(1, now - 60, now + 2 * 3600 + 3 * 60 + 30);
        assertEquals("02", left.getH());
        assertEquals("03", left.getI());
        // a second may pass between the two clock reads
        assertTrue(left.getS().equals("30") || left.getS().equals("29"));

        assertNull(PromoteUtil.getPromoteTime(1, now - 3600, now));
    }
}
