package com.quasarix.otoreport.library;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

// Gambar untuk printer thermal ESC/POS: bitmap -> baris raster 1 bit -> perintah GS v 0.
public class PrinterImage {

    // Satu baris per piksel tinggi, 8 piksel per byte, bit 1 = titik hitam.
    public static byte[][] toRasterLines(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return null;
        int width = bitmap.getWidth();
        int bytesPerLine = (width + 7) / 8;
        byte[][] lines = new byte[bitmap.getHeight()][bytesPerLine];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                int c = bitmap.getPixel(x, y);
                int gelap = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && gelap < 128) {
                    lines[y][x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return lines;
    }

    // GS v 0 m xL xH yL yH d1...dk
    public static byte[] toBytes(byte[][] lines) {
        int bytesPerLine = lines.length == 0 ? 0 : lines[0].length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D); out.write(0x76); out.write(0x30); out.write(0x00);
        out.write(bytesPerLine & 0xFF); out.write((bytesPerLine >> 8) & 0xFF);
        out.write(lines.length & 0xFF); out.write((lines.length >> 8) & 0xFF);
        for (byte[] line : lines) {
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }
}
