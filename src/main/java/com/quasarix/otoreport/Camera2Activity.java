package com.quasarix.otoreport;

public class Camera2Activity extends CameraActivity {
}
