/*
 * Standalone main that applies a lookbehind and lookahead regex to a fixed sample message and
 * prints each run of ASCII letters and digits found between the invitation-code marker and its
 * closing bracket.
 */
package com.belraren.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestPattern {
    public static void main(String[] args) {
        String yaoqingma = "[红包]前往应用宝下载【趣刷刷App】\n" +
                "[红包]填我邀请码【1212】\n" +
                "[红包]即可领最高【1000元】现金\n" +
                "[红包]复制此消息可自动填邀请码";

        String ptnStr = "(?<=邀请码【)([A-Za-z0-9]?)+(?=】)";


        Pattern pattern = Pattern.compile(ptnStr);
        Matcher m = pattern.matcher(yaoqingma);


        while (m.find()) {
            System.out.println(m.group(0));
        }
    }
}
