/*
 * Shares invite codes through the clipboard. copyInviteCodeText fills TEMPLATE with the user id
 * and copies it. checkInviteCodeInClipboard reads the clipboard and requires the app-name marker
 * in the text. It then extracts a code, hands it to the listener and clears the clipboard.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteCodeUtil {

    //口令模板
    public static final String TEMPLATE =
            "[红包]前往应用宝下载【趣刷刷App】\n[红包]填我邀请码【%s】\n[红包]即可领最高【1000元】现金\n[红包]复制此消息可自动填邀请码";
    //查看剪贴板是否存在口令
    public static void checkInviteCodeInClipboard(Context context,OnInviteCodeListener listener){
        String clipboardContent = PMUtils.getClipboardFirst(context);
        if (TextUtils.isEmpty(clipboardContent)){
            return;
        }
        if (!clipboardContent.contains("趣刷刷")){
            return;
        }
        String inviteCode="";
        // The lookbehind and lookahead keep only the letters and digits between the invite label
        // and the closing bracket, so "邀请码【AB12】" yields "AB12"; the loop keeps the last match.
        Pattern pattern = Pattern.compile("(?<=邀请码【)([A-Za-z0-9]?)+(?=】)");
        Matcher m = pattern.matcher(clipboardContent);
        while (m.find()) {
            inviteCode = m.group(0);
        }
        if (TextUtils.isEmpty(inviteCode)||listener==null){
            return;
        }
        // The template is filled with the user's own id, so a message the user copied themselves
        // is ignored and the clipboard is left as it is.
        if (TextUtils.equals(inviteCode,UserInfoUtil.getUserId())){
            //自己的邀请码
            return;
        }
        //回调出去
        listener.inviteCodeCallBack(inviteCode);
        //清除剪贴板数据
        PMUtils.clearClipboard(context);
    }

    //复制口令
    public static void copyInviteCodeText(Context context){
        String inviteCodeMsg = String.format(TEMPLATE, UserInfoUtil.getUserId());
        PMUtils.copyToClipboard(context,inviteCodeMsg,true);
    }

    public interface OnInviteCodeListener{
        /**
         * 口令回调
         */
        void inviteCodeCallBack(String inviteCode);
    }
}
