/*
 * Describes one item in a settings list, and the constructor used to build it fixes its kind. The
 * no-argument constructor gives SettingType.EMPTY, the five-argument one HEADER, the
 * three-argument one NORMAL, and the one-listener one LOGIN. Each constructor fills only the
 * fields its kind uses and leaves the rest null or 0, so code that reads a Setting should check
 * getType before choosing getters.
 */
package com.jaldavan.daao.model.entities;

import android.view.View;

public class Setting {
    /**
     * Set once by a constructor and has no setter; it decides which of the other fields carry
     * meaning.
     */
    private int type;
    private String user_nickname;
    private String user_header;
    private int setting_icon;
    private int setting_text;
    private View.OnClickListener onSettingItemClickListener;
    private View.OnClickListener onHeaderClickListener;
    private View.OnClickListener onLoginoutClickListener;
    private View.OnClickListener onShoppingCartClickListener;
    private View.OnClickListener onNickNameClickListenter;

    public Setting() {
        this.type = SettingType.EMPTY;
    }

    /**
     * The shopping cart listener comes before the header listener, followed by the nickname
     * listener. All three are View.OnClickListener, so passing them in the wrong order still
     * compiles but wires each action to the wrong control.
     */
    public Setting(String user_nickname, String user_header, View.OnClickListener onShoppingCartClickListener, View.OnClickListener onHeaderClickListener, View.OnClickListener onNickNameClickListenter) {
        this.type = SettingType.HEADER;
        this.user_nickname = user_nickname;
        this.user_header = user_header;
        this.onShoppingCartClickListener = onShoppingCartClickListener;
        this.onHeaderClickListener = onHeaderClickListener;
        this.onNickNameClickListenter = onNickNameClickListenter;
    }

    public Setting(int setting_icon, int setting_text, View.OnClickListener onSettingItemClickListener) {
        this.type = SettingType.NORMAL;
        this.setting_icon = setting_icon;
        this.setting_text = setting_text;
        this.onSettingItemClickListener = onSettingItemClickListener;
    }

    public Setting(View.OnClickListener onLoginoutClickListener) {
        this.type = SettingType.LOGIN;
        this.onLoginoutClickListener = onLoginoutClickListener;
    }

    public int getType() {
        return type;
    }

    public View.OnClickListener getOnSettingItemClickListener() {
        return onSettingItemClickListener;
    }

    public View.OnClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public View.OnClickListener getOnShoppingCartClickListener() {
        return onShoppingCartClickListener;
    }

    public View.OnClickListener getOnLoginoutClickListener() {
        return onLoginoutClickListener;
    }

    public View.OnClickListener getOnNickNameClickListenter() {
        return onNickNameClickListenter;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_header() {
        return user_header;
    }

    public int getSetting_icon() {
        return setting_icon;
    }

    public int getSetting_text() {
        return setting_text;
    }
}
