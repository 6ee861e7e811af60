/** Stand-in for YiLan's report config: the product id (empty, nothing configures it here). */
package com.yilan.sdk.reprotlib;

public class YLReportConfig {
    public static final YLReportConfig config = new YLReportConfig();

    private String prid = "";

    private YLReportConfig() {
    }

    public String getPrid() {
        return prid;
    }
}
