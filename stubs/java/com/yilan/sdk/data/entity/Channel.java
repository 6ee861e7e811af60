/** Stand-in for a YiLan feed channel: id and name. */
package com.yilan.sdk.data.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name != null ? name : String.valueOf(id);
    }
}
