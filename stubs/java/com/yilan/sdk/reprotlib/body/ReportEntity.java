/** Stand-in for YiLan's report envelope: device/app fields plus the event body (serialised with Gson). */
package com.yilan.sdk.reprotlib.body;

public class ReportEntity {
    private String access_key;
    private String platform;
    private String mac;
    private String imei;
    private String brand;
    private String model;
    private String ver;
    private String nt;
    private String telecom;
    private String udid;
    private String sdk_ver;
    private String sn;
    private String event;
    private String oaid;
    private String aaid;
    private String vaid;
    private String prid;
    private String loadID;
    private ReportBody body;

    public void setAccess_key(String accessKey) { this.access_key = accessKey; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setMac(String mac) { this.mac = mac; }
    public void setImei(String imei) { this.imei = imei; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setModel(String model) { this.model = model; }
    public void setVer(String ver) { this.ver = ver; }
    public void setNt(String nt) { this.nt = nt; }
    public void setTelecom(String telecom) { this.telecom = telecom; }
    public void setUdid(String udid) { this.udid = udid; }
    public void setSdk_ver(String sdkVer) { this.sdk_ver = sdkVer; }
    public void setSn(String sn) { this.sn = sn; }
    public void setEvent(String event) { this.event = event; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setAaid(String aaid) { this.aaid = aaid; }
    public void setVaid(String vaid) { this.vaid = vaid; }
    public void setPrid(String prid) { this.prid = prid; }
    public void setLoadID(String loadID) { this.loadID = loadID; }
    public void setBody(ReportBody body) { this.body = body; }
}
