/*
 * Builds bitmaps for printing: QR codes and Code 128 barcodes drawn with ZXing, images loaded from
 * a file URI, and scaled images. The layout width is 384 px when templateSelector is empty and 512
 * px otherwise. Each builder places its content inside that width with a left offset or left
 * padding. Transparent pixels are turned white, so every result is opaque. createCodeBitmap relies
 * on encodeCode, codeWidth and codeOffset, loadImageBitmap finishes through padBitmap, and
 * scaleBitmap stands alone and is also used by PrintTask.printImage.
 */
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

/**
 * Only static helpers; the class holds no state.
 */
public abstract class PrintBitmapUtils {

    // Membuat barcode/QR bitmap
    public static Bitmap createCodeBitmap(String tipe, String rawText, String templateSelector) throws WriterException {
        // Returns null when the type is neither qrcode nor barcode, or when ZXing rejects the
        // content with IllegalArgumentException; a WriterException still reaches the caller.
        BitMatrix bitMatrix = encodeCode(tipe, rawText, templateSelector);
        if (bitMatrix == null) return null;

        int codeWidth = bitMatrix.getWidth();
        int codeHeight = bitMatrix.getHeight();
        int areaWidth = codeWidth(tipe);
        int offset = codeOffset(tipe, templateSelector);

        // The canvas width follows the template, and a code wider than the canvas widens the
        // bitmap rather than being clipped.
        int maxW = "".equals(templateSelector) ? 384 : 512;
        int bitmapWidth = Math.max(maxW, codeWidth);

        // One ARGB int per matrix cell, stored row by row with stride codeWidth, which is the
        // layout setPixels below expects.
        int[] pixels = new int[codeWidth * codeHeight];
        for (int mY = 0; mY < codeHeight; mY++) {
            int mYOffset = mY * codeWidth;
            for (int mX = 0; mX < codeWidth; mX++) {
                pixels[mYOffset + mX] = bitMatrix.get(mX, mY) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, codeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The left edge is the template offset minus half of any width beyond the requested area,
        // so the code stays centred. A 110 px QR on the 384 canvas starts at 137, and a 370 px
        // barcode on that canvas starts at 17-10=7. The max keeps the start from going negative.
        bitmap.setPixels(pixels, 0, codeWidth, Math.max(0, offset - (codeWidth - areaWidth) / 2), 0, codeWidth, codeHeight);
        return bitmap;
    }

    /**
     * Requests a 110x110 QR code with no margin or a 350x80 Code 128 barcode. ZXing can return a
     * wider matrix than requested when the content needs it, and createCodeBitmap re-centres for
     * that.
     */
    private static BitMatrix encodeCode(String tipe, String rawText, String templateSelector) throws WriterException {
        int widthPx = 110;
        int heightPx = 110;
        BarcodeFormat format = BarcodeFormat.QR_CODE;
        try {
            if ("qrcode".equals(tipe)) {
                widthPx = 110;
                heightPx = 110;
                format = BarcodeFormat.QR_CODE;
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.MARGIN, 0);
                return new MultiFormatWriter().encode(rawText, format, widthPx, heightPx, hints);
            } else if ("barcode".equals(tipe)) {
                widthPx = 350;
                heightPx = 80;
                format = BarcodeFormat.CODE_128;
                return new MultiFormatWriter().encode(rawText, format, widthPx, heightPx, null);
            }
        } catch (IllegalArgumentException e) {
            // An unsupported type or content for the format is logged and falls through to the
            // null return.
            Log.e("PrintBitmapUtils", "Format tidak didukung: " + tipe, e);
        }
        return null;
    }

    private static int codeWidth(String tipe) {
        // Must match the widths requested in encodeCode, because createCodeBitmap uses the
        // difference from the actual matrix width to re-centre.
        return "barcode".equals(tipe) ? 350 : 110;
    }

    private static int codeOffset(String tipe, String templateSelector) {
        boolean narrow = "".equals(templateSelector);
        // Each offset centres the requested width on its canvas: barcode 17+350+17=384 and
        // 81+350+81=512, QR 137+110+137=384 and 201+110+201=512.
        return "barcode".equals(tipe) ? (narrow ? 17 : 81) : (narrow ? 137 : 201);
    }

    // Meload gambar, mengganti piksel transparan dengan putih, lalu menambahkan padding
    public static Bitmap loadImageBitmap(Context context, String filePath, String templateSelector) throws IOException {
        // Returns null for a null or empty path and for a URI whose path names no existing file; a
        // URI without any path makes requireNonNull throw NullPointerException.
        if (filePath == null || filePath.isEmpty()) return null;

        Uri uri = Uri.parse(filePath);

        if (!new File(Objects.requireNonNull(uri.getPath())).exists()) return null;

        Bitmap bitmap;

        ContentResolver resolver = context.getContentResolver();
        // Below API 28 ImageDecoder does not exist, so MediaStore decodes the image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
        } else {
            ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);
            bitmap = ImageDecoder.decodeBitmap(source);
        }

        int maxW = "".equals(templateSelector) ? 384 : 512;
        // Half the spare width is added on the left only. A 200 px image on the 384 canvas gets 92
        // px, giving a 292 px bitmap with the content spanning 92 to 292. An image as wide as the
        // canvas or wider gets none.
        int paddingX = Math.max(0, (maxW - bitmap.getWidth()) / 2);

        // setPixel needs a mutable bitmap, so the decoded image is copied first. Only fully
        // transparent pixels become white; partly transparent ones are kept.
        Bitmap opaque = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int x = 0; x < opaque.getWidth(); x++) {
            for (int y = 0; y < opaque.getHeight(); y++) {
                if (opaque.getPixel(x, y) == Color.TRANSPARENT) opaque.setPixel(x, y, Color.WHITE);
            }
        }
        // Menambahkan padding agar gambar tengah 
        return padBitmap(opaque, paddingX, 0);
    }

    // Membuat canvas baru dengan padding
    public static Bitmap padBitmap(Bitmap original, int paddingX, int paddingY) {
        // Padding grows the bitmap on the left and top only; the original is drawn at the padding
        // offset.
        int newWidth = original.getWidth() + paddingX;
        int newHeight = original.getHeight() + paddingY;

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.TRANSPARENT) bitmap.setPixel(x, y, Color.WHITE);
            }
        }

        Canvas canvas = new Canvas(bitmap);
        // Filling the whole canvas with opaque white before drawing makes the padding white and
        // lets white show through transparent parts of the original.
        canvas.drawARGB(255, 255, 255, 255);
        canvas.drawBitmap(original, paddingX, paddingY, null);
        return bitmap;
    }

    // Scale bitmap berdasarkan lebar maksimal; tinggi dihitung dari rasio terhadap lebar maksimal
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, String templateSelector) {
        if (bitmap == null) return null;
        // The height is computed from maxWidth before the width is reduced, so the result is
        // narrower than the ratio gives. A 1000x1500 bitmap with maxWidth 500 and an empty
        // selector becomes 370x750.
        int newWidth = maxWidth;
        float aspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        int newHeight = Math.round(newWidth * aspectRatio);

        newWidth = "".equals(templateSelector) ? newWidth - 130 : newWidth - 180;

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
