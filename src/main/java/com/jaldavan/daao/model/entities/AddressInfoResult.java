package com.jaldavan.daao.model.entities;

/**
 * The answer of user_address_edit; callers only wait for it and read nothing from it.
 */
public class AddressInfoResult {
}
