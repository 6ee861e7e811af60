/** Stand-in for the Fusion SDK's ad request: code id, count, accepted size (dp) and orientation. */
package com.touchxd.fusionsdk.model;

public class AdCode {
    private String codeId;
    private float width;
    private float height;
    private int adCount = 1;
    private int orientation;

    private AdCode() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) { code.codeId = codeId; return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { code.width = widthDp; code.height = heightDp; return this; }
        public Builder setAdCount(int count) { code.adCount = count; return this; }
        public Builder setOrientation(int orientation) { code.orientation = orientation; return this; }

        public AdCode build() {
            return code;
        }
    }
}
