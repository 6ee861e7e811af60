/** Stand-in for YiLan's XOR obfuscation: every char XOR-ed with the key (applying it twice restores the text). */
package com.yilan.sdk.common.util;

public class XOR {
    public static String getEncryption(String text, int key) {
        if (text == null) return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] = (char) (chars[i] ^ key);
        return new String(chars);
    }
}
