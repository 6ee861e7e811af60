/** Stand-in for SecVerify's auth-page event hook: the app registers per-event handlers in initCallback, SecVerify fires them. */
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    public abstract void initCallback(OAuthPageEventResultCallback callback);

    /** Collects the app's handlers; SecVerify (same package) reads them when page events happen. */
    public static class OAuthPageEventResultCallback {
        /**
         * Only pageOpened, loginBtnClicked and pageClosed are ever fired by this stub's SecVerify;
         * the agreement, checkbox and custom-agreement handlers are stored but never called, while
         * the real auth page calls them on those actions.
         */
        AgreementPageClosedCallback agreementPageClosed;
        AgreementClickedCallback agreementPageOpened;
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginBtnClicked;
        CusAgreement1ClickedCallback cusAgreement1Clicked;
        CusAgreement2ClickedCallback cusAgreement2Clicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageClosedCallback pageClosed;

        public void agreementPageClosedCallback(AgreementPageClosedCallback c) {
            agreementPageClosed = c;
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback c) {
            agreementPageOpened = c;
        }

        public void pageOpenCallback(PageOpenedCallback c) {
            pageOpened = c;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback c) {
            loginBtnClicked = c;
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) {
            cusAgreement1Clicked = c;
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) {
            cusAgreement2Clicked = c;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) {
            checkboxStatusChanged = c;
        }

        public void pageCloseCallback(PageClosedCallback c) {
            pageClosed = c;
        }
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean status);
    }

    public interface PageClosedCallback {
        void handle();
    }
}
