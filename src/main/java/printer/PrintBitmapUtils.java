package printer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public abstract class PrintBitmapUtils {

    // Membuat barcode/QR bitmap
    public static Bitmap createCodeBitmap(String tipe, String rawText, String headerText) throws WriterException {
        BitMatrix bitMatrix = encodeCode(tipe, rawText, headerText);
        if (bitMatrix == null) return null;

        int codeWidth = bitMatrix.getWidth();
        int codeHeight = bitMatrix.getHeight();
        int addX = codeWidth(tipe);
        int addZ = codeOffset(tipe, headerText);

        int maxW = "".equals(headerText) ? 384 : 512;
        int x = Math.max(maxW, codeWidth);
        int y = codeHeight;

        int[] pixels = new int[codeWidth * codeHeight];
        for (int mY = 0; mY < codeHeight; mY++) {
            int mYOffset = mY * codeWidth;
            for (int mX = 0; mX < codeWidth; mX++) {
                pixels[mYOffset + mX] = bitMatrix.get(mX, mY) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        bitmap.setPixels(pixels, 0, codeWidth, Math.max(0, addZ - (codeWidth - addX) / 2), 0, codeWidth, codeHeight);
        return bitmap;
    }

    private static BitMatrix encodeCode(String tipe, String relText, String headerText) throws WriterException {
        int widthPx = 110;
        int setWidth = 110;
        BarcodeFormat format = BarcodeFormat.QR_CODE;
        try {
            if ("qrcode".equals(tipe)) {
                widthPx = 110;
                setWidth = 110;
                format = BarcodeFormat.QR_CODE;
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.MARGIN, 0);
                MultiFormatWriter wr = new MultiFormatWriter();
                return wr.encode(relText, format, widthPx, setWidth, hints);
            } else if ("barcode".equals(tipe)) {
                widthPx = 350;
                setWidth = 80;
                format = BarcodeFormat.CODE_128;
                MultiFormatWriter wr = new MultiFormatWriter();
                return wr.encode(relText, format, widthPx, setWidth, null);
            }
        } catch (IllegalArgumentException e) {
            Log.e("PrintBitmapUtils", "Format tidak didukung: " + tipe, e);
        }
        return null;
    }

    private static int codeWidth(String tipe) {
        return "barcode".equals(tipe) ? 350 : 110;
    }

    private static int codeOffset(String tipe, String headerText) {
        boolean c = "".equals(headerText);
        return "barcode".equals(tipe) ? (c ? 17 : 81) : (c ? 137 : 201);
    }

    // Meload gambar, mengganti piksel transparan dengan putih, lalu menambahkan padding
    public static Bitmap loadImageBitmap(Context context, String filePath, String headerText) throws IOException {
        if (filePath == null || filePath.isEmpty()) return null;

        Uri uri = Uri.parse(filePath);

        if (!new File(Objects.requireNonNull(uri.getPath())).exists()) return null;

        Bitmap bitmap;

        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            bitmap = MediaStore.Images.Media.getBitmap(resolver, Uri.parse(filePath));
        } else {
            ImageDecoder.Source source = ImageDecoder.createSource(resolver, Uri.parse(filePath));
            bitmap = ImageDecoder.decodeBitmap(source);
        }

        int maxW = "".equals(headerText) ? 384 : 512;
        int paddingX = Math.max(0, (maxW - bitmap.getWidth()) / 2);

        Bitmap nmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int y = 0; y < nmap.getWidth(); y++) {
            for (int x = 0; x < nmap.getHeight(); x++) {
                if (nmap.getPixel(y, x) == Color.TRANSPARENT) nmap.setPixel(y, x, Color.WHITE);
            }
        }
        // Menambahkan padding agar gambar tengah 
        return padBitmap(nmap, paddingX, 0);
    }

    // Membuat canvas baru dengan padding
    public static Bitmap padBitmap(Bitmap original, int paddingX, int paddingY) {
        int newWidth = original.getWidth() + paddingX;
        int newHeight = original.getHeight() + paddingY;

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bitmap.getWidth(); y++) {
            for (int x = 0; x < bitmap.getHeight(); x++) {
                if (bitmap.getPixel(y, x) == Color.TRANSPARENT) bitmap.setPixel(y, x, Color.WHITE);
            }
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(255, 255, 255, 255);
        canvas.drawBitmap(original, paddingX, paddingY, null);
        return bitmap;
    }

    // Scale bitmap berdasarkan lebar maksimal; tinggi dihitung dari rasio terhadap lebar maksimal
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, String headerText) {
        if (bitmap == null) return null;
        int newWidth = maxWidth;
        float aspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        int newHeight = Math.round(newWidth * aspectRatio);

        newWidth = "".equals(headerText) ? newWidth - 130 : newWidth - 180;

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
