/*
 * Event carrying a third-party sign-in's profile fields, an auth type and an amount. The int type
 * is fixed by the constructor. The profile setters return this so they can be chained after it,
 * while setAuthType and setWithMoney return void and must be called separately.
 */
package com.belraren.common.event;

public class MobAuthEvent {
    public String getHeadPic() {
        return headPic;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }


    public String getSex() {
        return sex;
    }

    public String headPic;
    public String openId;
    public String unionId;
    public String sex;
    public String nickname;
    public long withMoney;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * authType and type are separate fields. The constructor sets only type, so authType stays 0
     * until setAuthType is called.
     */
    public int authType;
    public int type;
    public MobAuthEvent(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this for chaining, e.g. new MobAuthEvent(t).setOpenId(a).setNickname(b).
     */
    public MobAuthEvent setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public MobAuthEvent setHeadPic(String headPic) {
        this.headPic = headPic;
        return this;
    }

    public MobAuthEvent setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }
    public MobAuthEvent setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public MobAuthEvent setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public long getWithMoney() {
        return withMoney;
    }

    public void setWithMoney(long withMoney) {
        this.withMoney = withMoney;
    }
}
