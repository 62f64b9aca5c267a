package com.jaldavan.daao.model.entities;

/**
 * The answer of the SMS and code calls: needImgCode 1 asks for an image captcha first, keeptime is
 * the countdown in seconds before another SMS may be sent.
 */
public class CommonResult {
    /**
     * 1 means send_sms must be repeated with an image captcha.
     */
    private int needImgCode;
    /**
     * Seconds to count down before another SMS may be requested.
     */
    private int keeptime;

    public int getNeedImgCode() {
        return needImgCode;
    }

    public int getKeeptime() {
        return keeptime;
    }
}
