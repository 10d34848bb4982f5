package com.quasarix.otoreport.library;

import android.view.View;

/** Satu menu beranda: kode menu, daftar level yang disembunyikan ("|lvl|...") dan view-nya. */
public class MenuItem2 {

    private final String menuId;
    private final String hiddenLevels;
    private final View view;

    public MenuItem2(String menuId, String hiddenLevels, View view) {
        this.menuId = menuId;
        this.hiddenLevels = hiddenLevels;
        this.view = view;
    }

    public String getMenuId() { return menuId; }

    public String getHiddenLevels() { return hiddenLevels; }

    public View getView() { return view; }
}
