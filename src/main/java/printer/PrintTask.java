/*
 * Runs one Bluetooth print job for an Activity. startPrint stores the target, template, mode, job
 * and callback and checks the adapter, permissions and Bluetooth state; connectToDevice then shows
 * a connection dialog and starts a thread on run(), which opens an RFCOMM socket guarded by a
 * 5-second close timer. run() reports to uiHandler on the main thread, which checks the volatile
 * connected flag and the job's cancelled flag. It then starts another thread that sends either an
 * image (printImage) or markup text (printText) and closes the socket. The printing flag lets
 * resume() retry the connection after the activity comes back from a permission or
 * enable-Bluetooth request.
 */
package printer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.PrinterImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.UUID;

/**
 * Fields are shared by the caller thread, the connect thread, the main-thread handler and the
 * print thread; startPrint sets them before any of the others use them.
 */
public class PrintTask implements Runnable {

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when run() opens the socket.
     */
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Activity activity;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothSocket socket;
    private BluetoothDevice device;

    /**
     * Written by the connect thread and read on the main thread by uiHandler and the delayed
     * close, hence volatile; it is always set before the message to uiHandler is sent.
     */
    private volatile boolean connected = false;

    private PrintCallback callback;

    /**
     * Replaced on every showConnectionDialog call, so dismissDialog only closes the most recent
     * dialog.
     */
    private AlertDialog infoDialog;

    private String macAddress;
    private String templateSelector;
    private String printMode;
    private PrintJob printJob;

    // khusus untuk resume
    private boolean printing = false;


    // ----------------------------------------------------
    // CALLBACK
    // ----------------------------------------------------
    public interface PrintCallback {
        /**
         * Called once the remote device is resolved, before the socket connects; a later connect
         * failure only shows a toast and calls neither onFinished nor onError.
         */
        void onDeviceConnected(String name, String address);
        void onFinished();
        /**
         * Receives "permission", an exception message that may be null, or a localized string such
         * as download_null or printer_none.
         */
        void onError(String message);
    }

    // ----------------------------------------------------
    // DATA YANG HARUS DIKIRIM DARI ACTIVITY
    // ----------------------------------------------------
    public static class PrintJob {
        /**
         * printType "normal" with non-null logoBytes makes printText print the logo first; text
         * holds the #!command!#text markup that printText parses.
         */
        public String printType;       // "normal" / lainnya
        public String text;            // text utama
        public byte[] logoBytes;       // logo printer (byte printer)
        public byte[] trailer;         // trailer printer
        public String note;
        public String footer;
        /**
         * Used only in image mode; when it is null or the file does not exist, printImage reports
         * printer_none.
         */
        public File imageFile;         // untuk printImage()

        /**
         * Checked by uiHandler after the socket connects. When true, the socket is closed without
         * printing, and status picks the toast: "notfound" gives printer_none, anything else gives
         * device_not_found.
         */
        public boolean cancelled = false;
        public String status = "";
    }

    // ----------------------------------------------------
    // CONSTRUCTOR
    // ----------------------------------------------------
    public PrintTask(Activity activity) {
        this.activity = activity;
    }

    // ----------------------------------------------------------
    // Mengecek apakah semua permission Bluetooth sudah diberikan.
    // ----------------------------------------------------------
    public boolean checkBluetoothPermissions() {
        // Below API 31 nothing is checked and the result is true. On API 31+ both permissions are
        // requested with code 1002 if either is missing, and false is returned at once; the answer
        // arrives later in the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            boolean connectGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            boolean scanGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;

            if (!connectGranted || !scanGranted) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_SCAN
                        },
                        1002
                );
                return false; // permission belum lengkap
            }
        }
        return true; // semua permission sudah siap
    }

    // ----------------------------------------------------------
    // Memutuskan koneksi Bluetooth yang sedang aktif.
    // ----------------------------------------------------------
    public void disconnect() {
        // Closes the socket and cancels discovery, but keeps socket, device and printing as they
        // are.
        if (socket != null) {
            try { socket.close(); } catch (IOException ignored) {}
        }

        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothAdapter.cancelDiscovery();
                }
            } else {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    // ----------------------------------------------------------
    // Melanjutkan proses koneksi printer saat onResume, 
    // berguna ketika aplikasi kembali dari background.
    // ----------------------------------------------------------
    public void resume() {
        // printing stays true when startPrint returned early for a permission or enable request,
        // so this goes straight to connectToDevice with the stored address and adapter without
        // checking again that Bluetooth is on.
        if (printing) { 
            connectToDevice();
        }
    }

    // ----------------------------------------------------------
    // showDeviceInfo() → tampilkan dialog info perangkat Bluetooth
    // ----------------------------------------------------------
    private void showDeviceInfo(final String name, final String address) {
    // The dialog is built and shown on the UI thread, whatever thread connectToDevice runs on.
    activity.runOnUiThread(() -> showConnectionDialog(name, address));
    }

    private void showConnectionDialog(String name, String address) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so it stays up until dismissDialog runs after the connection attempt.
        builder.setCancelable(false);

        infoDialog = builder.create();

        // Inflate custom layout untuk dialog informasi Bluetooth
        View view = activity.getLayoutInflater().inflate(R.layout.bluetooth_info, null);
        infoDialog.setView(view);

        // Ambil TextView dari layout
        TextView title = view.findViewById(R.id.txtTitle);
        TextView deviceInfo = view.findViewById(R.id.txtDeviceName);

        // Set judul dan detail perangkat (nama dan alamat)
        title.setText(activity.getString(R.string.connection));
        deviceInfo.setText(name + "\n" + address);

        // Not shown once the activity is finishing or destroyed.
        if(!activity.isFinishing() && !activity.isDestroyed()) {infoDialog.show();}
    }

    // ----------------------------------------------------------
    // connectToDevice() → validasi MAC dan memulai koneksi
    // ----------------------------------------------------------
    private void connectToDevice() {
        // Values shorter than 17 characters are ignored silently. Longer ones keep only their last
        // 17 characters, the length of a colon-separated MAC address, so text may precede the
        // address.
        if (macAddress == null || macAddress.length() < 17) return;

        String mac = macAddress.substring(macAddress.length() - 17);

        // Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without BLUETOOTH_CONNECT on API 31+, the callback gets "permission" and no dialog
            // or thread starts; printing stays true.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {

                if (callback != null) callback.onError("permission");
                return;
            }
        }

        // Needs bluetoothAdapter from startPrint; getRemoteDevice throws IllegalArgumentException
        // for a malformed address.
        device = bluetoothAdapter.getRemoteDevice(mac);

        // tampilkan popup info
        showDeviceInfo(device.getName(), device.getAddress());

        // kirim info ke callback
        if (callback != null) callback.onDeviceConnected(device.getName(), device.getAddress());

        // The blocking connect runs in run() on this thread.
        new Thread(this).start();
    }

    // writeText() → Menulis teks ke printer Bluetooth dengan mengatasi format carriage return (\r).
    private void writeText(OutputStream os, String text, boolean trimLines) throws IOException {
        // Carriage returns are dropped first. With trimLines, the whole text and then each line is
        // trimmed and ends in a newline, so " a \r\n b " is written as "a\n" then "b\n". Without
        // it, the text keeps its spacing and no newline is added.
        text = text.replace("\r", "");
        if (trimLines) {
            String[] line = text.trim().split("\n");
            for (String ln : line) {
                os.write((ln.trim() + "\n").getBytes());
            }
        } else {
            os.write(text.getBytes());
        }
    }

    // writeCommand() → Menangani perintah khusus printer (bold, quad, center, dll).
    private boolean writeCommand(OutputStream os, String cmd, boolean trimLines) throws IOException {
        // A command name not listed writes nothing and leaves trimLines unchanged. The alignment
        // commands turn trimming off. The caller must use the return value, since changing the
        // parameter only has a local effect.
        switch (cmd) {
            case "bold":
                os.write(new byte[]{});
                break;
            case "quad":
                os.write(new byte[]{});
                break;
            case "dobel":
                os.write(new byte[]{});
                break;
            case "cbold":
                os.write(new byte[]{});
                break;
            case "cdobel":
                os.write(new byte[]{});
                break;
            case "cquad":
                os.write(new byte[]{});
                break;
            case "uline":
                os.write(new byte[]{});
                break;
            case "culine":
                os.write(new byte[]{});
                break;
            case "left":
                os.write(new byte[]{});
                trimLines = false;
                break;
            case "center":
                os.write(new byte[]{});
                trimLines = false;
                break;
            case "right":
                os.write(new byte[]{});
                trimLines = false;
                break;
            case "logo":
                // Writes the job's logo bytes at this point in the text; a null logo writes
                // nothing.
                if (printJob.logoBytes != null) os.write(printJob.logoBytes);
                break;
        }
        return trimLines;
    }

    // dismissDialogAsync() → Menutup dialog koneksi Bluetooth secara aman dari UI thread. (ini fungsi wrapper)
    private void dismissDialogAsync() {
        activity.runOnUiThread(this::dismissDialog);
    }

    // dismissDialog() → Fungsi inti yang menutup dialog jika masih tampil.(ini fungsi inti)
    private void dismissDialog() {
        // The isShowing check makes repeated calls harmless, since run() and uiHandler both
        // dismiss after each attempt.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    /**
     * Runs 5 s after the attempt began. If the connection has not succeeded by then, it closes the
     * socket, which makes a still-blocking connect() throw IOException and end in the failure path
     * of run().
     */
    private void closeAfterFailure() {
        if (!connected) {
            try {
                socket.close();
                dismissDialogAsync();
            } catch (IOException ignored) {}
        }
    }

    private void scheduleSocketClose() {
        // Bound to the main looper, so the delayed close runs on the main thread while connect()
        // blocks the worker thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::closeAfterFailure
        , 5000); // tunggu 5 detik
    }

    /**
     * Runs on the thread started by connectToDevice. Every outcome sends one empty message to
     * uiHandler, which tells success from failure only by connected.
     */
    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {

                // A permission lost since connectToDevice is reported like a failed connection.
                connected = false;
                dismissDialogAsync();
                uiHandler.sendEmptyMessage(0);
                return;
            }
        }

        try {
            connected = false;
            // A new socket for each attempt replaces the shared field that the timer and the print
            // code close.
            socket = device.createRfcommSocketToServiceRecord(sppUuid);

            // Socket close timer
            activity.runOnUiThread(this::scheduleSocketClose);

            // Blocks until connected or failed; the timer was posted first so it can end this
            // wait.
            socket.connect();
            connected = true;

            dismissDialogAsync();
            uiHandler.sendEmptyMessage(0);

        } catch (IOException e) {
            // A failure, including one caused by the 5 s timer, is reported like a refused
            // connection, and the socket is closed here too.
            connected = false;
            dismissDialogAsync();
            uiHandler.sendEmptyMessage(0);
            Log.e("exxx", "Koneksi gagal", e);
            if (socket != null) {
                try {socket.close();}catch(IOException i){}
            }
        }
    }

    // ----------------------------------------------------
    // Mengatur parameter printer, menyiapkan Bluetooth,
    // memulai proses koneksi ke printer jika semua sudah siap.
    // ----------------------------------------------------
    public void startPrint(String macAddress, String templateSelector, String printMode, PrintJob printJob, PrintCallback callback) {
        // Everything is stored before any check so resume() can use it after an early return.
        this.macAddress = macAddress;
        this.templateSelector = templateSelector;
        this.printMode = printMode;
        this.printJob = printJob;
        this.callback = callback;

        // Set before the checks; it is cleared here only when there is no adapter, otherwise by
        // uiHandler or the print thread.
        printing = true;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(activity, activity.getString(R.string.bluetooth_not_supported), Toast.LENGTH_LONG).show();
            printing = false;
            return;
        }

        // Returns with printing still true while the permission request is pending.
        if (!checkBluetoothPermissions()) return;

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 1001; the result goes to the activity, and a later resume() continues
            // from connectToDevice.
            activity.startActivityForResult(enableBT, 1001);
            return;
        }

        connectToDevice();
    }

    // ----------------------------------------------------
    // HANDLER
    // ----------------------------------------------------
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {

        private void showConnectFailedToast() {
            Toast.makeText(activity, activity.getString(R.string.connect_failed),
                    Toast.LENGTH_SHORT).show();
        }

        private void showNotFoundToast() {
            String msg = "notfound".equals(printJob.status)
                    ? activity.getString(R.string.printer_none)
                    : activity.getString(R.string.device_not_found);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

        // Runs on its own thread because socket writes and the 3 s sleep would block the main
        // thread; finally clears printing in every outcome.
        private void printInBackground() {
            try {
                // Image printing is chosen only when printMode equals the act_print string; null
                // or any other value prints text.
                if (printMode != null && activity.getString(R.string.act_print).equals(printMode)) {
                    // On false, printImage has already closed the socket and called onError, so
                    // onFinished is skipped.
                    if (!printImage()) return; // gagal: onError sudah dikirim
                } else {
                    printText();
                }

                if (callback != null) callback.onFinished();

            } catch (Exception e){ Log.e("exxx","Print gagal",e);
                // Any other exception, for example from printText or from an unchecked failure in
                // printImage, closes the socket and passes its message to onError.
                try {socket.close();}catch(IOException i){}
                if(callback!=null) callback.onError(e.getMessage());
            }
            finally {
                printing = false;
            }
        }

        @Override
        public void handleMessage(Message msg) {

            // Runs on the main thread for each message from run(); the dialog is dismissed before
            // any branch.
            dismissDialogAsync();

            // =============================
            // CASE 1 — KONEKSI GAGAL
            // =============================
            if (!connected) {
                // A failed or timed-out connection only shows a toast; the callback is not told.
                activity.runOnUiThread(this::showConnectFailedToast);
                printing = false;
                return;
            }

            // =============================
            // CASE 2 — PRINT DIBATALKAN
            // =============================
            if (printJob.cancelled) {
                // A cancelled job is dropped after connecting: the socket is closed and nothing is
                // sent.
                activity.runOnUiThread(this::showNotFoundToast);
                try {socket.close();}catch(IOException e){}
                printing = false;
                return;
            }

            // =============================
            // CASE 3 — PRINT LANJUT
            // =============================
            new Thread(this::printInBackground).start();
        }


    };


    // ----------------------------------------------------------
    // Melakukan proses pencetakan ke printer yang sudah terhubung.
    // ----------------------------------------------------------
    private void printText() throws IOException, InterruptedException {

        // The auto-cut step runs only when the fiturautocut preference equals the ya string, which
        // is also its default.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String fiturAutoCut = prefs.getString("fiturautocut", activity.getString(R.string.ya));

        OutputStream os = socket.getOutputStream();
        os.write(new byte[]{});
        // Text is written untrimmed unless a logo was printed; commands may change this for later
        // segments.
        boolean trimLines = false;

        // logo untuk printer tertentu
        if ("normal".equals(printJob.printType) && printJob.logoBytes != null) {
            os.write("\n".getBytes());
            os.write(new byte[]{});
            os.write(printJob.logoBytes);
            os.write("\n".getBytes());
            trimLines = true;
        }

        // The text is split on "#!" into segments, and each segment on "!#" into a command and its
        // text. "#!bold!#Total\n#!left!# " gives an empty segment (skipped), bold with "Total\n",
        // then left with a lone space that is not written. A segment without "!#" is written as
        // plain text.
        String[] boldorsize = printJob.text.split("#!");
        for (String bos : boldorsize) {
            if (bos == null || bos.isEmpty()) continue;

            String[] format = bos.split("!#");
            if (format.length > 1) {
                // trimLines carries from segment to segment, so an alignment command turns
                // trimming off for all later text.
                trimLines = writeCommand(os, format[0], trimLines); // panggil helper
                if (!" ".equals(format[1])) writeText(os, format[1], trimLines); // panggil helper
            } else {
                writeText(os, bos, trimLines);
            }
        }

        // The trailer is followed by two newlines; the footer has carriage returns removed and is
        // written without trimming.
        if (printJob.trailer != null) {
            os.write(new byte[]{});
            os.write(printJob.trailer);
            os.write("\n\n".getBytes());
        }

        if(printJob.footer!=null && !printJob.footer.isEmpty()){
            String footer = printJob.footer.replace("\r","");
            os.write(new byte[]{});
            os.write(footer.getBytes());
        }

        os.write("\n\n".getBytes());
        if (fiturAutoCut.equals(activity.getString(R.string.ya))) os.write(new byte[]{});

        // The 3 s wait comes after all writes and before flush; the socket is closed at the end of
        // every text job.
        Thread.sleep(3000);

        os.flush();
        socket.close();
    }


    // ----------------------------------------------------------
    // Mencetak gambar menggunakan printer Bluetooth.
    // true bila terkirim; bila gagal, onError sudah dipanggil.
    // ----------------------------------------------------------
    private boolean printImage() {
        // Same auto-cut preference rule as printText.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String fiturAutoCut = prefs.getString("fiturautocut", activity.getString(R.string.ya));

        // A null or nonexistent image file closes the socket and reports printer_none.
        if (printJob.imageFile != null && printJob.imageFile.exists()) {
            try {
                Uri uri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the file is wrapped in a content URI through FileProvider.
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths; this is not caught in this method and reaches
                    // printInBackground.
                    uri = FileProvider.getUriForFile(
                            activity,
                            "com.otoreport.rcreloadpulsa",
                            printJob.imageFile
                    );
                } else {
                    uri = Uri.fromFile(printJob.imageFile);
                }

                Bitmap bitmap;
                ContentResolver resolver = activity.getContentResolver();

                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                    } else {
                        ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);
                        bitmap = ImageDecoder.decodeBitmap(source);
                    }

                    // Any decode failure, including a null bitmap, closes the socket, reports
                    // download_null and returns false before the outer catches.
                    if (bitmap == null) {
                        throw new IOException("Bitmap kosong / tidak terbaca");
                    }
                } catch (Exception e) {
                    Log.e("exxx", "Gagal decode gambar struk untuk print", e);
                    try {socket.close();}catch(IOException ignored){}
                    if (callback != null) callback.onError(activity.getString(R.string.download_null));
                    return false;
                }

                // After scaleBitmap these become 370 px wide for an empty selector and 510 px
                // otherwise, with the height taken from 500 or 690; a 1000x1500 image becomes
                // 370x750.
                int maxWidth = "".equals(templateSelector) ? 500 : 690;

                bitmap = PrintBitmapUtils.scaleBitmap(bitmap, maxWidth, templateSelector);

                // piksel transparan diganti putih
                Bitmap opaque = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Fully transparent pixels become white on a mutable copy, as in loadImageBitmap.
                for (int x = 0; x < opaque.getWidth(); x++) {
                    for (int y = 0; y < opaque.getHeight(); y++) {
                        if (opaque.getPixel(x, y) == Color.TRANSPARENT) {
                            opaque.setPixel(x, y, Color.WHITE);
                        }
                    }
                }

                // A null result from toRasterLines below becomes a NullPointerException that only
                // printInBackground's catch handles.
                bitmap = opaque;

                // byte array image
                byte[] imageData = PrinterImage.toBytes(
                        Objects.requireNonNull(PrinterImage.toRasterLines(bitmap))
                );

                OutputStream os = socket.getOutputStream();
                os.write(new byte[]{});

                // A null image payload skips only the image bytes; the writes around it and the
                // cut step still run.
                if (imageData != null) {
                    os.write(imageData);
                }

                os.write(new byte[]{});

                if (fiturAutoCut.equals(activity.getString(R.string.ya))) {
                    os.write(new byte[]{});
                }

                // Same 3 s wait, flush and close as printText; true lets printInBackground call
                // onFinished.
                Thread.sleep(3000);
                os.flush();
                socket.close();
                return true;

            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before its superclass IOException. Both paths
                // show a toast, close the socket and call onError, then fall through to return
                // false.
                activity.runOnUiThread(() -> Toast.makeText(activity,
                        activity.getString(R.string.download_null),
                        Toast.LENGTH_LONG).show());
                try {socket.close();}catch(IOException ignored){}
                if (callback != null) callback.onError(activity.getString(R.string.download_null));
            } catch (IOException | InterruptedException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show());
                try {socket.close();}catch(IOException ignored){}
                if (callback != null) callback.onError(e.getMessage());
            }

        } else {
            try {socket.close();}catch(IOException e){}
            if (callback != null) callback.onError(activity.getString(R.string.printer_none));
        }
        return false;
    }
}
