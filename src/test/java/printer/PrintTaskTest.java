package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.quasarix.otoreport.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintTaskTest {

    private static final String MAC = "00:11:22:AA:BB:CC";
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Activity activity;
    private BluetoothAdapter adapter;
    private BluetoothDevice printer;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("RPP02N");
    }

    private PrintTask.PrintJob receipt() {
        return new ReceiptQrBuilder()
                .setTemplates("#!center!#[header]\n#!left!#Pulsa 10K 0812345678\nHarga: @harga@\n", "")
                .setHeader("KONTER MAJU")
                .setPrice("10.500")
                .setCode("Dengan QR Code", "TRX20240101-0001", Color.BLACK)
                .setFooter("Terima kasih")
                .build();
    }

    private void print(PrintTask.PrintJob job) {
        print(job, "");
    }

    private PrintTask print(PrintTask.PrintJob job, String mode) {
        PrintTask task = new PrintTask(activity);
        task.startPrint("Printer " + MAC, "", mode, job, new PrintTask.PrintCallback() {
            @Override public void onDeviceConnected(String name, String address) { events.append("device ").append(name).append(' '); }
            @Override public void onFinished() { events.append("finished"); }
            @Override public void onError(String message) { events.append("error ").append(message); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private PipedInputStream pairedPrinter() throws Exception {
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PipedInputStream sink = new PipedInputStream(1 << 20);
        shadowOf(printer.createRfcommSocketToServiceRecord(SPP)).setOutputStream(new PipedOutputStream(sink));
        return sink;
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    @Test
    public void receiptWithQrReachesThePairedPrinter() throws Exception {
        PipedInputStream sink = pairedPrinter();
        PrintTask.PrintJob job = receipt();

        print(job);
        waitFor(() -> events.toString().endsWith("finished"));

        byte[] written = new byte[sink.available()];
        sink.read(written);
        String printed = new String(written, StandardCharsets.ISO_8859_1);
        assertEquals("device RPP02N finished", events.toString());
        assertTrue(printed.startsWith("KONTER MAJU\nPulsa 10K 0812345678\nHarga: 10.500\n"));
        // the QR goes out as an ESC/POS raster image (GS v 0), 384 dots wide, 110 rows
        byte[] qr = job.trailer;
        assertEquals("1d 76 30 00 30 00 6e 00", String.format("%02x %02x %02x %02x %02x %02x %02x %02x",
                qr[0], qr[1], qr[2], qr[3], qr[4], qr[5], qr[6], qr[7]));
        assertTrue(printed.contains(new String(qr, StandardCharsets.ISO_8859_1) + "\n\nTerima kasih\n\n"));
    }

    @Test
    public void unpairedPrinterNeverAnswersAndIsDroppedAfterFiveSeconds() throws Exception {
        // not paired: the connect hangs until the code's 5 s watchdog closes the socket
        PipedInputStream sink = new PipedInputStream(1 << 20);
        ShadowBluetoothSocket socket = shadowOf(printer.createRfcommSocketToServiceRecord(SPP));
        socket.setOutputStream(new PipedOutputStream(sink));
        socket.blockConnect();

        print(receipt());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(events.toString().contains("finished"));
        assertEquals(0, sink.available());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnFirst() throws Exception {
        shadowOf(adapter).setEnabled(false);

        print(receipt());

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("", events.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printGoesOnOnceBluetoothPermissionsAreGranted() throws Exception {
        pairedPrinter();
        shadowOf(activity.getApplication()).denyPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrintTask task = print(receipt(), "");
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);

        task.resume();
        waitFor(() -> events.toString().endsWith("finished"));

        assertEquals("device RPP02N finished", events.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receiptImageReachesThePairedPrinter() throws Exception {
        PipedInputStream sink = pairedPrinter();
        File image = new File(activity.getCacheDir(), "struk.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        print(new ReceiptQrBuilder().setOutputFile(image).build(), activity.getString(R.string.act_print));
        waitFor(() -> events.toString().endsWith("finished") || events.toString().contains("error"));

        assertEquals("device RPP02N finished", events.toString());
        assertTrue(sink.available() > 0);
    }

    @Test
    public void missingReceiptImageIsReportedOnlyAsAnError() throws Exception {
        pairedPrinter();

        print(receipt(), activity.getString(R.string.act_print));
        waitFor(() -> events.toString().contains("error"));
        Thread.sleep(300);

        assertEquals("device RPP02N error " + activity.getString(R.string.printer_none), events.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Bitmap.setPixels checks stride and bounds as on a device
    public void longBarcodeStillFitsThePaper() {
        PrintTask.PrintJob job = new ReceiptQrBuilder()
                .setLabels("Dengan Barcode", "Dengan QR Code")
                .setCode("Dengan Barcode", "INV/KONTERMAJU/PULSA/ABCDEFGH", Color.BLACK)
                .build();

        // 384 dots wide (48 bytes a row), 80 rows
        byte[] code = job.trailer;
        assertEquals("1d 76 30 00 30 00 50 00", String.format("%02x %02x %02x %02x %02x %02x %02x %02x",
                code[0], code[1], code[2], code[3], code[4], code[5], code[6], code[7]));
    }

    @Test
    public void adminFeeCountsPerItemWhenNoFlatFeeIsSet() {
        PrintTask.PrintJob job = new ReceiptQrBuilder()
                .setTemplates("Admin: @admin@\nTotal: @totalbayar@\n", "")
                .setPriceMode("admin")
                .setSubtotal("20.000")
                .setAdminFee("1.500")
                .setQuantity("2")
                .build();

        assertEquals("Admin: 3.000\nTotal: 23.000\n", job.text);
    }
}
