/*
 * Presenter for the settings page that measures and clears the app cache and checks for a newer
 * app version. Both cache jobs run on ThreadUtils' IO pool and deliver their result in onSuccess,
 * while the version check goes through ApiUtils with the held activity. Every view callback is
 * skipped once mvpView is null, so a detached view is not called.
 */
package com.telvavex.module_mine.present;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.contract.SettingContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.VersionInfo;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;

/**
 * 设置页：缓存大小、清除缓存、检查更新
 */
public class SettingPresent extends BaseMvpPresent<SettingContract.ISetView> {

    //外层Activity
    public RxAppCompatActivity activity;

    /**
     * The activity given here is the context for each cache utility call and for the version
     * request.
     */
    public SettingPresent(SettingContract.ISetView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 计算缓存大小。遍历目录放在后台线程，结果回到主线程交给页面。
     */
    public void getCacheSize() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return StringUtil.getTotalCacheSize(activity);
            }

            @Override
            public void onSuccess(String size) {
                if (mvpView != null) {
                    mvpView.totalCacheSize(size);
                }
            }
        });
    }

    /**
     * 清除缓存，完成后提示清除了多少并刷新显示的大小
     *
     * @param shownSize 清除前页面上显示的缓存大小
     */
    public void clearCache(final String shownSize) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                StringUtil.clearAllCache(activity);
                // The size is measured again after clearing instead of being set to a fixed value,
                // so the page shows whatever the cache utility reports afterwards.
                return StringUtil.getTotalCacheSize(activity);
            }

            @Override
            public void onSuccess(String size) {
                // The toast reports the size the page showed before clearing, not the newly
                // measured one: with shownSize "12MB" the text becomes 已清除12MB缓存, and with an
                // empty or null shownSize it falls back to 清除成功.
                ToastUtils.showShort(TextUtils.isEmpty(shownSize) ? "清除成功" : String.format("已清除%s缓存", shownSize));
                if (mvpView != null) {
                    mvpView.totalCacheSize(size);
                }
            }
        });
    }

    /**
     * 检查更新（core/app/version）
     */
    public void queryVersion() {
        ApiUtils.queryVersion(activity, new DefaultObserver<BaseResponse<VersionInfo>>() {
            @Override
            public void onSuccess(BaseResponse<VersionInfo> response) {
                VersionInfo info = response.getData();
                // A missing data object or a detached view ends the handling silently, so the view
                // is not told about an empty answer.
                if (mvpView == null || info == null) {
                    return;
                }
                // 页面直接调用 cidlist.contains，缺省时按空列表处理
                if (info.cidlist == null) {
                    info.cidlist = new ArrayList<>();
                }
                mvpView.handleVersionReuslt(info);
            }
        });
    }
}
