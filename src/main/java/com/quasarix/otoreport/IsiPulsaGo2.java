package com.quasarix.otoreport;

import base.BaseActivity;

public class IsiPulsaGo2 extends BaseActivity {
}
