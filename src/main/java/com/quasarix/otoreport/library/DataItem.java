package com.quasarix.otoreport.library;

/** Satu baris tabel "item" di database lokal. */
public class DataItem {

    public final String id;
    public final String tabel;
    public final String status;
    public final String isi;

    public DataItem(String id, String tabel, String status, String isi) {
        this.id = id;
        this.tabel = tabel;
        this.status = status;
        this.isi = isi;
    }
}
