/*
 * Keeps a singleton, most-recent-first list of up to 10 visited page names and reports a copy
 * through PMReportEventUtils.reportViewStack on each new page. The list is guarded by its own
 * lock, and reports are sent outside the lock from a snapshot. Readers get copies, and the current
 * and previous page lookups skip BACKGROUND entries.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面轨迹：记录最近访问的页面（最新的在最前），每次进入新页面上报一次 viewStack，
 * 同时为接口公共参数提供 s_page / s_prevPage。
 */
public class TractUtil {

    /** 应用退到后台时记录的页面名 */
    public static final String BACKGROUND = "backGround";
    /** viewStack 上报最多用到 10 个页面 */
    private static final int MAX_SIZE = 10;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TractUtil instance;

    /**
     * Index 0 is the newest page; the list never holds more than MAX_SIZE entries.
     */
    private final LinkedList<String> urlList = new LinkedList<>();

    private TractUtil() {
    }

    public static TractUtil getInstance() {
        if (instance == null) {
            synchronized (TractUtil.class) {
                if (instance == null) {
                    instance = new TractUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 记录进入的页面；与当前页面相同（例如 onCreate 后紧接着 onResume）时不重复记录。
     */
    public void addTrackUrl(String page, Context context) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        List<String> snapshot;
        synchronized (urlList) {
            // Only an immediate repeat is ignored, so visiting A, B, A records three entries.
            if (!urlList.isEmpty() && TextUtils.equals(urlList.getFirst(), page)) {
                return;
            }
            urlList.addFirst(page);
            // Adding an 11th page drops the oldest.
            while (urlList.size() > MAX_SIZE) {
                urlList.removeLast();
            }
            snapshot = new ArrayList<>(urlList);
        }
        // A null context falls back to the application context.
        PMReportEventUtils.reportViewStack(context == null ? Utils.getApp() : context, snapshot);
    }

    /**
     * 上报一次以 page 为当前页的 viewStack（如弹出层），不记入轨迹。
     */
    public void reportSingleViewStack(String page, Context context) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        List<String> snapshot;
        synchronized (urlList) {
            snapshot = new ArrayList<>(urlList);
        }
        // The page goes only into the copy, so the stored list is unchanged; if the list was full,
        // the copy is cut back to 10.
        snapshot.add(0, page);
        if (snapshot.size() > MAX_SIZE) {
            snapshot = snapshot.subList(0, MAX_SIZE);
        }
        PMReportEventUtils.reportViewStack(context == null ? Utils.getApp() : context, snapshot);
    }

    /**
     * @return 轨迹副本，下标 0 为当前页面
     */
    public List<String> getUrlList() {
        synchronized (urlList) {
            return new ArrayList<>(urlList);
        }
    }

    /**
     * @return 跳过 backGround 后的当前页面，没有时为 ""
     */
    public String getFirstPageNoBackGround() {
        return getPageNoBackGround(0);
    }

    /**
     * @return 跳过 backGround 后的上一个页面，没有时为 ""
     */
    public String getSecondPageNoBackGround() {
        return getPageNoBackGround(1);
    }

    /**
     * @return 来源页面（当前页面的上一个页面），没有时为 ""
     */
    public String getPrePage() {
        return getSecondPageNoBackGround();
    }

    /**
     * Counts only non-BACKGROUND pages, so for [backGround, Home, Feed] index 0 yields Home and
     * index 1 yields Feed.
     */
    private String getPageNoBackGround(int index) {
        synchronized (urlList) {
            int i = 0;
            for (String page : urlList) {
                if (BACKGROUND.equals(page)) {
                    continue;
                }
                if (i == index) {
                    return page;
                }
                i++;
            }
        }
        return "";
    }
}
