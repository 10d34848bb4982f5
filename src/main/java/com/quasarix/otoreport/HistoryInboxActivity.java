package com.quasarix.otoreport;

/** Messenger, the inbox history (menu 396476), in its plainest form: it shows what its caller hands it. */
public class HistoryInboxActivity extends CsoActivity {
}
