package com.quasarix.otoreport.library;

public class ForegroundState {

    private static boolean background = true;
    private static boolean foreground = false;

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean state) {
        background = state;
    }

    public static void setForeground(boolean state) {
        foreground = state;
    }
}
