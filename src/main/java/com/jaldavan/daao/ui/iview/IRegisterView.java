package com.jaldavan.daao.ui.iview;

/**
 * The register and reset-password screens' view; their presenter answers through callbacks.
 */
public interface IRegisterView {
}
