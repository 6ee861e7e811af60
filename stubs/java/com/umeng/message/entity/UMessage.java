/** Stand-in for Umeng's push message: id, title, text, click action and custom/extra payload. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    /** "go_app", "go_url", "go_activity" or "go_custom". */
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
