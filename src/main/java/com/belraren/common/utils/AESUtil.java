/*
 * Encrypts text with AES in ECB mode with PKCS7 padding, using the key string's bytes directly as
 * the key, and returns the ciphertext as single-line Base64.
 */
package com.belraren.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Des aes加密
 */
public class AESUtil {

    /**
     * 根据指定的密码进行AES加密
     *
     * @param keyWord 加密密码的密钥
     * @param base64 明文
     */
    public static byte[] encryptBytes(String keyWord, String base64) throws Exception {
        //生成指定算法的秘钥
        SecretKeySpec keySpec = new SecretKeySpec(keyWord.getBytes(), "AES");
        //获得指定算法的密码器
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        //设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // The plaintext is encoded as UTF-8, while the key bytes above come from the platform
        // default charset.
        return cipher.doFinal(base64.getBytes("UTF-8"));
    }

    /**
     * 根据指定的密码进行AES加密
     *
     * @param data 需要加密的明文
     * @param keyword 加密密码的密钥
     * @return 密文 不带换行
     */
    public static String encode(String data, String keyword) {
        // Null or empty input is returned unchanged, so a null argument comes back as null.
        if(TextUtils.isEmpty(data)) {
            return data;
        } else {
            if (keyword == null || keyword.isEmpty()) {
                return data;
            } else {
                try {
                    //Base64编码之后的密文
                    String base64 = new String(Base64.encodeToString(encryptBytes(keyword, data), Base64.DEFAULT));
                    // Base64.DEFAULT wraps output every 76 characters, so the breaks are stripped
                    // to keep the result on one line.
                    if(base64.contains("\n")) {
                        base64 = base64.replace("\n", "");
                    }
                    return base64;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a key whose byte length is not 16, 24 or 32, yields an
                    // empty string rather than an exception.
                    return "";
                }
            }
        }
    }
}
