/*
 * Lazily creates one shared SearchHistoryDao.
 */
package com.belraren.common.db;

import android.content.Context;

/**
 * 搜索历史 DAO 的全局单例
 */
public class SearchHistoryUtils {

    private static SearchHistoryDao searchHistoryDao;

    /**
     * Synchronized so that racing threads get the same instance. Only the first caller's context
     * is used.
     */
    public static synchronized SearchHistoryDao getSearchHistoryDao(Context context) {
        if (searchHistoryDao == null) {
            searchHistoryDao = new SearchHistoryDao(context);
        }
        return searchHistoryDao;
    }
}
