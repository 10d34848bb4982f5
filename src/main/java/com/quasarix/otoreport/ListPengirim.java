package com.quasarix.otoreport;

/** Pengirim Terdaftar, the registered senders (side menu 16530), in its plainest form: it shows what its caller hands it. */
public class ListPengirim extends CsoActivity {
}
