package com.quasarix.otoreport.library;

import android.graphics.Bitmap;

public class ImageUtils {

    // Lebar kertas 80 mm yang dipakai printer/ (512 titik)
    private static final int MAX_WIDTH = 512;

    // Bitmap -> byte printer (raster ESC/POS); null bila gambar terlalu lebar untuk kertas.
    public static byte[] toPrintBytes(Bitmap bitmap) {
        if (bitmap.getWidth() > MAX_WIDTH) return null;
        byte[][] lines = PrinterImage.toRasterLines(bitmap);
        return lines == null ? null : PrinterImage.toBytes(lines);
    }
}
