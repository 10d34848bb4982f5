/*
 * Fluent builder that turns receipt settings into a PrintTask.PrintJob. Setters turn null into
 * empty or empty into a default and return this; build picks a template, fills price or fee
 * placeholders through formatTemplate, substitutes or removes the [header] marker, and attaches a
 * barcode or QR image from encodeQr and a logo from encodeImage. Numbers arrive as strings and
 * unparsable ones become 0, and the logo step can leave the returned job already cancelled.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.WriterException;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.ImageUtils;

import java.io.File;

public class ReceiptQrBuilder {

    private String templateDefault = "";
    private String templateAlt = "";
    /**
     * Empty selects templateDefault, anything else templateAlt; the value is also handed to the
     * bitmap helpers.
     */
    private String templateSelector = "";
    private String priceMode = "";
    private String subtotal = "0";
    private String quantity = "1";
    private String adminFee = "0";
    private String fee = "0";
    private String price = "0";
    private String header = "";
    private String footer = "";
    private String codeType = "";
    private String codeText = "";
    private int color = Color.BLACK;
    private Context context = null;
    private String imagePath = "";
    /**
     * Only its emptiness is read: empty selects integer parsing and the formatNumber helper,
     * anything else float parsing and raw numbers.
     */
    private String currencyFormat = "";
    private File outputFile = null;
    /**
     * Code types equal to primaryLabel print as barcodes and those equal to defaultLabel as QR
     * codes.
     */
    private String primaryLabel = "";
    private String defaultLabel = "Dengan QR Code";
    private String layout = "normal";

    /**
     * Null, empty or unparsable input gives 0; the decimal point is kept, so "12.5" gives 12.5.
     */
    private static float toFloat(String value) {
        try {
            return Float.parseFloat(defaultIfEmpty(value, "0"));
        } catch (NumberFormatException ignored) {
            return 0f;
        }
    }

    /**
     * Dots are stripped as thousands separators before parsing, so "1.500" gives 1500; commas,
     * values outside the int range or other text give 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(defaultIfEmpty(value, "0").replace(".", ""));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private String formatTemplate(String templateText) {
        if (templateText == null || templateText.isEmpty()) return "";

        boolean useCurrencyHelper = "".equals(this.currencyFormat);

        int subtotalInt = 0;
        float subtotalFloat = 0f;

        if (useCurrencyHelper) {
            subtotalInt = toInt(this.subtotal);
        } else {
            subtotalFloat = toFloat(this.subtotal);
        }

        String formattedTemplate;
        // Only this branch fills @harga@, with the price string unchanged; the other branch leaves
        // @harga@ and fills @admin@ and @totalbayar@.
        if ("".equals(this.priceMode)) {
            formattedTemplate = templateText.replace("@harga@", this.price);
        } else {
            int quantityValue = toInt(this.quantity);

            // With no fee the admin fee is charged per item: subtotal "10.000", admin fee "2.500"
            // and quantity "2" give @admin@ 5000 and @totalbayar@ 15000, each passed through
            // formatNumber when currencyFormat is empty.
            if (toInt(this.fee) == 0) {
                int adminTotal = toInt(this.adminFee.replace(".", ""))
                        * quantityValue;
                formattedTemplate = useCurrencyHelper
                        ? templateText
                        .replace("@admin@", DialogHelper.formatNumber(String.valueOf(adminTotal)))
                        .replace("@totalbayar@", DialogHelper.formatNumber(String.valueOf(subtotalInt + adminTotal)))
                        : templateText
                        .replace("@admin@", String.valueOf(adminTotal))
                        .replace("@totalbayar@", String.valueOf(subtotalFloat + adminTotal));
            } else {
                // A nonzero fee is a flat amount not multiplied by quantity; with a nonempty
                // currencyFormat, subtotal "100.5" and fee "3000" give @totalbayar@ "3100.5" from
                // the float sum.
                int adminTotal = toInt(this.fee.replace(".", ""));
                formattedTemplate = useCurrencyHelper
                        ? templateText
                        .replace("@admin@", DialogHelper.formatNumber(String.valueOf(adminTotal)))
                        .replace("@totalbayar@", DialogHelper.formatNumber(String.valueOf(subtotalInt + adminTotal)))
                        : templateText
                        .replace("@admin@", String.valueOf(adminTotal))
                        .replace("@totalbayar@", String.valueOf(subtotalFloat + adminTotal));
            }
        }

        return formattedTemplate;
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    private static String defaultIfEmpty(String value, String fallback) {
        return (value == null || value.isEmpty()) ? fallback : value;
    }

    private byte[] encodeQr() {
        if (this.codeText.isEmpty()) return null;

        String format = null;
        // primaryLabel is checked first, so when both labels are equal the code prints as a
        // barcode; a type matching neither gives no image.
        if (this.codeType.equals(this.primaryLabel)) {
            format = "barcode";
        } else if (this.codeType.equals(this.defaultLabel)) {
            format = "qrcode";
        }

        if (format == null) return null;

        // Encoding errors are logged and become a missing image instead of failing the build.
        try {
            Bitmap bitmap = PrintBitmapUtils.createCodeBitmap(format, this.codeText, this.templateSelector);
            if (bitmap == null) return null;
            return ImageUtils.toPrintBytes(bitmap);
        } catch (WriterException e) {
            Log.e("exxx", "Gagal encode barcode/QR", e);
            return null;
        }
    }

    private byte[] encodeImage(PrintTask.PrintJob job) {
        // Without a context or a path the job is left untouched and gets no logo.
        if (context == null || imagePath.isEmpty()) return null;
        try {
            Bitmap bitmap = PrintBitmapUtils.loadImageBitmap(context, imagePath, templateSelector);
            // A missing bitmap cancels the job with status notfound, as does any exception below.
            if (bitmap == null) {
                job.cancelled = true;
                job.status = "notfound";
                return null;
            }
            byte[] result = ImageUtils.toPrintBytes(bitmap);
            // A null conversion result cancels the job as toobig, and that null is still returned.
            if (result == null) {
                job.cancelled = true;
                job.status = "toobig";
            }
            return result;
        } catch (Exception e) {
            job.cancelled = true;
            job.status = "notfound";
            return null;
        }
    }

    public PrintTask.PrintJob build() {
        PrintTask.PrintJob job = new PrintTask.PrintJob();
        String template = formatTemplate("".equals(templateSelector)
                ? this.templateDefault
                : this.templateAlt);

        // The header text is inserted as is; when it is empty, the CRLF form is removed before the
        // LF form and the bare marker, so no line break is left behind.
        if (!this.header.isEmpty()) {
            job.text = template.replace("[header]", this.header);
        } else {
            // Without a header the placeholder line is dropped entirely.
            job.text = template.replace("[header]\r\n", "")
                    .replace("[header]\n", "")
                    .replace("[header]", "");
        }

        job.footer = this.footer;
        job.note = this.header;
        job.imageFile = this.outputFile;
        job.printType = this.layout;
        job.trailer = encodeQr();
        // encodeImage gets the job itself and may set its cancelled and status fields, so the
        // returned job can already be cancelled.
        job.logoBytes = encodeImage(job);

        return job;
    }

    /**
     * Null or empty becomes "0", which formatTemplate treats as no fee.
     */
    public ReceiptQrBuilder setFee(String fee) {
        this.fee = defaultIfEmpty(fee, "0");
        return this;
    }

    public ReceiptQrBuilder setAdminFee(String adminFee) {
        this.adminFee = defaultIfEmpty(adminFee, "0");
        return this;
    }

    /**
     * A null type or content becomes empty, and empty content means no code image.
     */
    public ReceiptQrBuilder setCode(String type, String content, int color) {
        this.codeType = emptyIfNull(type);
        this.codeText = emptyIfNull(content);
        this.color = color;
        return this;
    }

    /**
     * Stored without null checks; a null label matches no code type.
     */
    public ReceiptQrBuilder setLabels(String primary, String fallback) {
        this.primaryLabel = primary;
        this.defaultLabel = fallback;
        return this;
    }

    public ReceiptQrBuilder setPrice(String price) {
        this.price = defaultIfEmpty(price, "0");
        return this;
    }

    public ReceiptQrBuilder setHeader(String text) {
        this.header = emptyIfNull(text);
        return this;
    }

    public ReceiptQrBuilder setTemplates(String dft, String alt) {
        this.templateDefault = emptyIfNull(dft);
        this.templateAlt = emptyIfNull(alt);
        return this;
    }

    public ReceiptQrBuilder setPriceMode(String mode) {
        this.priceMode = defaultIfEmpty(mode, "");
        return this;
    }

    public ReceiptQrBuilder setLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public ReceiptQrBuilder setSelector(String selector) {
        this.templateSelector = defaultIfEmpty(selector, "");
        return this;
    }

    public ReceiptQrBuilder setFooter(String text) {
        this.footer = emptyIfNull(text);
        return this;
    }

    public ReceiptQrBuilder setCurrencyFormat(String format) {
        this.currencyFormat = defaultIfEmpty(format, "");
        return this;
    }

    public ReceiptQrBuilder setImage(Context ctx, String path) {
        this.context = ctx;
        this.imagePath = emptyIfNull(path);
        return this;
    }

    public ReceiptQrBuilder setSubtotal(String subtotal) {
        this.subtotal = defaultIfEmpty(subtotal, "0");
        return this;
    }

    public ReceiptQrBuilder setOutputFile(File file) {
        this.outputFile = file;
        return this;
    }

    /**
     * Defaults to "1" on null or empty input, so an empty quantity still charges one admin fee.
     */
    public ReceiptQrBuilder setQuantity(String quantity) {
        this.quantity = defaultIfEmpty(quantity, "1");
        return this;
    }
}
