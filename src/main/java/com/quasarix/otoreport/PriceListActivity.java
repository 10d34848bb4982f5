package com.quasarix.otoreport;

/** Daftar Harga (menu 187021), in its plainest form: it shows what its caller hands it. */
public class PriceListActivity extends CsoActivity {
}
