package com.jaldavan.daao.model.entities;

/**
 * <p>设置界面 Item 类型</p>
 */
public class SettingType {
    /**
     * Row type codes for Setting. They start at 1, so 0 is not a defined type.
     */
    public final static int EMPTY = 1;            //空方块
    public final static int HEADER = 2;           //头像区
    public final static int NORMAL = 3;           //带图标一般选项
    public final static int LOGIN = 4;            //登出选项
}
