/*
 * Selects which icon MyDialog shows, or the spinner for LODDING.
 */
package com.jaldavan.daao.ui.views;

/**
 * 提示框类型：成功、错误、警告、加载中（LODDING 显示转圈）。
 */
public enum DialogType {
    SUCCESS, ERROR, WARIN, LODDING
}
