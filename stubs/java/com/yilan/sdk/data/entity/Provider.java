/** Stand-in for YiLan's content provider (author): id, type, avatar, name. */
package com.yilan.sdk.data.entity;

import java.io.Serializable;

public class Provider implements Serializable {
    private String id;
    private int type;
    private String avatar;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }
}
