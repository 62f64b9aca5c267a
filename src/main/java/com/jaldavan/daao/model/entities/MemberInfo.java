/*
 * Holds a user's profile data: the id, nickname, header image value, shopping cart item count, and
 * a black flag stored as a string and exposed as a boolean.
 */
package com.jaldavan.daao.model.entities;

public class MemberInfo {
    private int user_id;
    private String nickname;
    private String userheader;
    private int shopping_cart_item_count;
    private String is_black;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserheader() {
        return userheader;
    }

    public void setUserheader(String userheader) {
        this.userheader = userheader;
    }

    public void setShopping_cart_item_count(int shopping_cart_item_count) {
        this.shopping_cart_item_count = shopping_cart_item_count;
    }

    public int getShopping_cart_item_count() {
        return shopping_cart_item_count;
    }

    /**
     * Only the exact string "1" counts as true; null, "0" or any other text, such as " 1" with a
     * space, gives false.
     */
    public boolean isIs_black() {
        return "1".equals(is_black);
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }
}
