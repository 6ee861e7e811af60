/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as hex. A null input is
 * hashed as empty text, and any failure returns an empty string instead of throwing.
 */
package com.belraren.net.http.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 摘要，返回 32 位小写十六进制串（签名时由 SignUtil 再转大写）。
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String Md5(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((source == null ? "" : source).getBytes(Charset.forName("UTF-8")));
            // A 16-byte digest needs 32 characters, two per byte, so the builder never grows.
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The byte is signed, so the shift can bring in sign bits and the mask keeps one
                // nibble. For example, 0xA5 (-91) >> 4 is -6, and -6 & 0x0f is 10, giving 'a';
                // then 0xA5 & 0x0f gives '5', so the byte prints as "a5".
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
