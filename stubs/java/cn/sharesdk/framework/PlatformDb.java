/** Stand-in for ShareSDK's per-platform account store; exportData gives its fields as JSON. */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> fields = new LinkedHashMap<>();

    void put(String key, String value) {
        fields.put(key, value);
    }

    void clear() {
        fields.clear();
    }

    public String exportData() {
        return new JSONObject(fields).toString();
    }
}
