package com.quasarix.otoreport;

/** List Downline (menu 187013), in its plainest form: it shows what its caller hands it. */
public class ListDownlineActivity extends CsoActivity {
}
