package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Enkripsi field request/response: AES/CBC, teks dipad nol ke 16 byte, hasil dalam hex.<br>
 * Key kosong berarti key bawaan aplikasi; key lain (regID) dipakai untuk field itu.
 */
public class StringCipher {

    private static final String DEFAULT_KEY = "0t0R3p0rt#Qu4s4r1x";
    private static final byte[] IV = "q7Lr2x9TbW4mZc1e".getBytes(StandardCharsets.US_ASCII);

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(
                (key == null || key.isEmpty() ? DEFAULT_KEY : key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public byte[] encrypt(String text, String key) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(data.length + 15) / 16 * 16];
        System.arraycopy(data, 0, padded, 0, data.length);
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(padded);
    }

    public byte[] decrypt(String encoded, String key) throws Exception {
        byte[] data = new byte[encoded.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(encoded.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
        int length = plain.length;
        while (length > 0 && plain[length - 1] == 0) {
            length--;
        }
        byte[] result = new byte[length];
        System.arraycopy(plain, 0, result, 0, length);
        return result;
    }

    public static String encode(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
