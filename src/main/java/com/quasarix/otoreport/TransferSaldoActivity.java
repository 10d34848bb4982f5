package com.quasarix.otoreport;

/** Transfer Saldo (menu 187009), in its plainest form: it shows what its caller hands it. */
public class TransferSaldoActivity extends CsoActivity {
}
