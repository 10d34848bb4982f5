package card;

import com.quasarix.otoreport.NfcActivity;

public class HexUtil {

    // Heksadesimal (huruf besar) dari `length` byte pertama
    public static String toHexString(byte[] data, int length) {
        return NfcActivity.bytesToHex(data, length);
    }
}
