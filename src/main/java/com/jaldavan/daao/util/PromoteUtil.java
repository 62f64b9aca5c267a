package com.jaldavan.daao.util;

import com.jaldavan.daao.model.entities.PromoteTime;

/**
 * Promotion times; all times are unix seconds.
 */
public class PromoteUtil {

    public static int getNowTime() {
        // Truncates to whole seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** True while a promotion flagged 1 runs: from its start up to (not including) its end. */
    public static boolean checkIsPromote(int is_promote, int promote_start_date, int promote_end_date) {
        int now = getNowTime();
        return is_promote == 1 && promote_start_date <= now && now < promote_end_date;
    }

    /** Hours, minutes and seconds left of a running promotion; null when none is running. */
    public static PromoteTime getPromoteTime(int is_promote, int promote_start_date, int promote_end_date) {
        if (!checkIsPromote(is_promote, promote_start_date, promote_end_date)) {
            return null;
        }
        int left = promote_end_date - getNowTime();
        // e.g. 3725 s left gives 1 h, 2 min, 5 s; hours are not capped at 24.
        return new PromoteTime(left / 3600, left % 3600 / 60, left % 60);
    }
}
