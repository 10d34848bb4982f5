package card;

import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Otentikasi kartu DESFire (Brizzi) sebelum saldo dibaca: perintah native 0x0A (kunci 0)
// dibungkus APDU ISO 7816 (CLA 0x90), tiga langkah: kartu kirim ek(RndB), aplikasi kirim
// RndA + RndB yang diputar, kartu membalas ek(RndA diputar). Kunci DES kartu diturunkan dari
// nomor kartu dan UID tag (8 byte pertama SHA-1 keduanya).
public class CardAuthenticator {

    private final IsoDep isoDep;
    private final byte[] key;

    public CardAuthenticator(IsoDep isoDep, String cardUid, byte[] tagId) {
        this.isoDep = isoDep;
        byte[] kunci;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(cardUid.getBytes());
            sha.update(tagId);
            kunci = Arrays.copyOf(sha.digest(), 8);
        } catch (GeneralSecurityException e) {
            kunci = new byte[8];
        }
        this.key = kunci;
    }

    public boolean authenticate() throws IOException {
        byte[] resp = isoDep.transceive(new byte[]{(byte) 0x90, 0x0A, 0x00, 0x00, 0x01, 0x00, 0x00});
        if (resp.length != 10 || resp[8] != (byte) 0x91 || resp[9] != (byte) 0xAF) return false;
        try {
            byte[] rndB = des(Arrays.copyOf(resp, 8));
            byte[] rndA = new byte[8];
            new SecureRandom().nextBytes(rndA);
            // mode kirim DESFire lama: D1 = dek(RndA), D2 = dek(RndB' xor D1)
            byte[] d1 = des(rndA);
            byte[] d2 = rotate(rndB);
            for (int i = 0; i < 8; i++) d2[i] ^= d1[i];
            d2 = des(d2);
            byte[] apdu = new byte[22];
            apdu[0] = (byte) 0x90; apdu[1] = (byte) 0xAF; apdu[4] = 16;
            System.arraycopy(d1, 0, apdu, 5, 8);
            System.arraycopy(d2, 0, apdu, 13, 8);
            resp = isoDep.transceive(apdu);
            if (resp.length != 10 || resp[8] != (byte) 0x91 || resp[9] != 0x00) return false;
            return Arrays.equals(des(Arrays.copyOf(resp, 8)), rotate(rndA));
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private byte[] des(byte[] block) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
        return cipher.doFinal(block);
    }

    private static byte[] rotate(byte[] data) {
        byte[] out = new byte[data.length];
        System.arraycopy(data, 1, out, 0, data.length - 1);
        out[data.length - 1] = data[0];
        return out;
    }
}
