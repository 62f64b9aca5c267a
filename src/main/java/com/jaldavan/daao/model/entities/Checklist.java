package com.jaldavan.daao.model.entities;

/**
 * Parameter type of ISettlementView.showFee; every caller passes null and showFee reads the
 * amounts from ShoppingCartTool instead.
 */
public class Checklist {
}
