/*
 * Encrypts a request parameter string and returns it as single-line Base64. getInstance hands out
 * one shared instance built lazily. desEncode creates a fresh cipher and key on every call, so
 * calls do not share cipher state. ECB mode makes equal input always give equal output, and any
 * failure yields an empty string instead of an exception.
 */
package com.belraren.net.http.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数 DES 加密（SignUtil.commonParam 把整串 "k1=v1&k2=v2..." 加密后放进 requestData）。
 * 算法 DES/ECB/PKCS5Padding，密钥为 8 字节 "telvavex"，结果 Base64 不换行（NO_WRAP）。
 * 服务端用同一密钥解密。
 */
public class DESUtil {

    private static final String KEY = "telvavex";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * volatile with the double check in getInstance ensures other threads never see a half-built
     * instance.
     */
    private static volatile DESUtil instance;

    private DESUtil() {
    }

    /**
     * The first check skips locking once the instance exists; the second, under the lock, stops
     * two threads from both creating one.
     */
    public static DESUtil getInstance() {
        if (instance == null) {
            synchronized (DESUtil.class) {
                if (instance == null) {
                    instance = new DESUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 加密失败时返回空串（与其它工具类一致，不把异常抛给请求流程）；null 按空串加密。
     */
    public String desEncode(String plain) {
        try {
            // A Cipher keeps state between init and doFinal, so building one per call keeps
            // concurrent callers of the shared instance apart.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            // PKCS5 padding rounds the input up to the next multiple of 8 bytes, and a full block
            // is added when the input is already aligned. For example, 10 UTF-8 bytes become 16
            // cipher bytes and 24 Base64 characters.
            byte[] data = cipher.doFinal((plain == null ? "" : plain).getBytes(UTF_8));
            // NO_WRAP keeps the output on one line so it can be sent as a single parameter value.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DESKeySpec takes the first 8 bytes of the key bytes; a key shorter than 8 bytes makes it
     * throw, which desEncode turns into an empty result.
     */
    private static SecretKey secretKey() throws Exception {
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }
}
