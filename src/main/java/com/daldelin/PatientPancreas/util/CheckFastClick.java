/*
 * Rate-limits taps across the app. One static timestamp is shared by every caller, so any accepted
 * tap blocks all guarded taps for 500 ms.
 */
package com.daldelin.PatientPancreas.util;

/**
 * 防止重复点击
 */
public class CheckFastClick {

    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * 距上一次有效点击超过 500 毫秒时返回 true（这次点击有效），否则返回 false
     */
    public static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // Accepted at 1000: a tap at 1400 is rejected and leaves lastClickTime at 1000, and a tap
        // at 1500 is accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
