package com.quasarix.otoreport.library;

/** Alamat MAC perangkat yang tersimpan di database lokal. */
public class MacAddress {

    private final String value;

    public MacAddress(String value) {
        this.value = value == null ? "" : value;
    }

    public String getValue() { return value; }
}
