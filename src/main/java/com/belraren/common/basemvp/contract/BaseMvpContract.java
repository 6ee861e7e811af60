/*
 * Groups the base MVP interfaces. IVIew is what each screen offers a presenter: a loading dialog,
 * plus switching between content, empty, error, network-error and loading layouts. IPresent is an
 * empty marker.
 */
package com.belraren.common.basemvp.contract;

/**
 * MVP基础契约：页面状态与加载框
 */
public class BaseMvpContract {

    public interface IVIew {
        void showLoadingDialog(String tips);

        void dismissLoadingDialog();

        void showEmptyLayout();

        void showEmptyLayout(String tip);

        void showEmptyLayout(int imageRes, String tip);

        void showContentLayout();

        void showErrorLayout();

        void showNetErrorLayout();

        void showLoadingLayout();

        boolean showNetErrorView();

        void onReloadClick();

        void onNetWorkErrorClick();
    }

    public interface IPresent {
    }
}
