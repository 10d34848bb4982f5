package com.quasarix.otoreport;

/** Rekap Piutang (menu 187006), in its plainest form: it shows what its caller hands it. */
public class RekapPiutangActivity extends CsoActivity {
}
