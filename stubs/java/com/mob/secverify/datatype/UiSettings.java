/** Stand-in for SecVerify's auth-page look settings: the builder records every value by name; nothing is drawn from them. */
package com.mob.secverify.datatype;

import java.util.LinkedHashMap;
import java.util.Map;

public class UiSettings {
    /**
     * Nothing in this stub reads the values map back, so a built UiSettings has no effect here,
     * whereas SecVerify applies these settings to the one-key login page it draws.
     */
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setAgreementUncheckHintType(int value) {
            values.put("agreementUncheckHintType", value);
            return this;
        }

        public Builder setNavColorId(int value) {
            values.put("navColorId", value);
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            values.put("navTransparent", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("navHidden", value);
            return this;
        }

        public Builder setNavCloseImgId(int value) {
            values.put("navCloseImgId", value);
            return this;
        }

        public Builder setNavCloseImgHidden(boolean value) {
            values.put("navCloseImgHidden", value);
            return this;
        }

        public Builder setLogoImgId(int value) {
            values.put("logoImgId", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            values.put("logoHidden", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoOffsetX(int value) {
            values.put("logoOffsetX", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            values.put("logoOffsetY", value);
            return this;
        }

        public Builder setNumberColorId(int value) {
            values.put("numberColorId", value);
            return this;
        }

        public Builder setNumberBold(boolean value) {
            values.put("numberBold", value);
            return this;
        }

        public Builder setNumberSizeId(int value) {
            values.put("numberSizeId", value);
            return this;
        }

        public Builder setNumberOffsetX(int value) {
            values.put("numberOffsetX", value);
            return this;
        }

        public Builder setNumberOffsetY(int value) {
            values.put("numberOffsetY", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("switchAccHidden", value);
            return this;
        }

        public Builder setLoginBtnImgId(int value) {
            values.put("loginBtnImgId", value);
            return this;
        }

        public Builder setLoginBtnTextId(int value) {
            values.put("loginBtnTextId", value);
            return this;
        }

        public Builder setLoginBtnTextId(String value) {
            values.put("loginBtnTextId", value);
            return this;
        }

        public Builder setLoginBtnTextColorId(int value) {
            values.put("loginBtnTextColorId", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            values.put("loginBtnTextSize", value);
            return this;
        }

        public Builder setLoginBtnOffsetX(int value) {
            values.put("loginBtnOffsetX", value);
            return this;
        }

        public Builder setLoginBtnOffsetY(int value) {
            values.put("loginBtnOffsetY", value);
            return this;
        }

        public Builder setLoginBtnOffsetRightX(int value) {
            values.put("loginBtnOffsetRightX", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            values.put("loginBtnHeight", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("checkboxHidden", value);
            return this;
        }

        public Builder setCheckboxImgId(int value) {
            values.put("checkboxImgId", value);
            return this;
        }

        public Builder setCheckboxDefaultState(boolean value) {
            values.put("checkboxDefaultState", value);
            return this;
        }

        public Builder setAgreementGravityLeft(boolean value) {
            values.put("agreementGravityLeft", value);
            return this;
        }

        public Builder setAgreementOffsetX(int value) {
            values.put("agreementOffsetX", value);
            return this;
        }

        public Builder setAgreementOffsetRightX(int value) {
            values.put("agreementOffsetRightX", value);
            return this;
        }

        public Builder setAgreementOffsetY(int value) {
            values.put("agreementOffsetY", value);
            return this;
        }

        public Builder setAgreementText(CharSequence value) {
            values.put("agreementText", value);
            return this;
        }

        public Builder setAgreementTextSize(int value) {
            values.put("agreementTextSize", value);
            return this;
        }

        public Builder setAgreementUncheckHintText(String value) {
            values.put("agreementUncheckHintText", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("sloganTextColor", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("sloganOffsetY", value);
            return this;
        }

        public Builder setImmersiveTheme(boolean value) {
            values.put("immersiveTheme", value);
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean value) {
            values.put("immersiveStatusTextColorBlack", value);
            return this;
        }

        public Builder setZoomAnim(boolean value) {
            values.put("zoomAnim", value);
            return this;
        }

        public Builder setDialogMaskBackgroundClickClose(boolean value) {
            values.put("dialogMaskBackgroundClickClose", value);
            return this;
        }

        public Builder setBackgroundImgId(int value) {
            values.put("backgroundImgId", value);
            return this;
        }

        public Builder setDialogTheme(boolean value) {
            values.put("dialogTheme", value);
            return this;
        }

        public Builder setDialogAlignBottom(boolean value) {
            values.put("dialogAlignBottom", value);
            return this;
        }

        public Builder setDialogWidth(int value) {
            values.put("dialogWidth", value);
            return this;
        }

        public Builder setDialogHeight(int value) {
            values.put("dialogHeight", value);
            return this;
        }

        public Builder setStartActivityTransitionAnim(int enterAnim, int exitAnim) {
            values.put("startActivityTransitionAnim", new int[]{enterAnim, exitAnim});
            return this;
        }

        public Builder setFinishActivityTransitionAnim(int enterAnim, int exitAnim) {
            values.put("finishActivityTransitionAnim", new int[]{enterAnim, exitAnim});
            return this;
        }

        public UiSettings build() {
            return new UiSettings(new LinkedHashMap<>(values));
        }
    }
}
