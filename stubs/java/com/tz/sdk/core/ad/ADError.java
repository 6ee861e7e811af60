/** Stand-in for Coral's error value: a code and a description. */
package com.tz.sdk.core.ad;

public class ADError {
    public int code;
    public String description;

    public ADError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", description=" + description + "}";
    }
}
