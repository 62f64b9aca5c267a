package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * The user's address book and which address is the default.
 */
public class AddressResult {
    /**
     * The address_id of the entry in address that is the default.
     */
    private int default_id;
    /**
     * The user's addresses as the server lists them.
     */
    private List<Address> address;

    public int getDefault_id() {
        return default_id;
    }

    public List<Address> getAddress() {
        return address;
    }
}
