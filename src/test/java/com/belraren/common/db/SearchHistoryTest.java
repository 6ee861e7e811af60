/*
 * Runs 22 searches through the search screen, then repeats an older word with the search button.
 * The in-memory history must keep 20 entries, with the repeated word moved first and the last new
 * word second. The stored records, read back with a limit of 30, number 22: the cap of 20 is on
 * the screen's list, and a repeated word is stored only once.
 */
package com.belraren.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.R;
import com.telvavex.module_square.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** COM-33 the search history behind the search screen: latest first, one entry per word, 20 at most. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest extends CommonTestSupport {

    @Test
    public void searchesAreRememberedLatestFirstUpToTwenty() {
        loginGuest();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 1; i <= 22; i++) {
            search.performSearch("词" + i);
        }
        search.etSearch.setText("词5");
        search.findViewById(com.telvavex.module_square.R.id.tv_search).performClick();
        runUntil(() -> search.searchHistory.size() == 20 && "词5".equals(search.searchHistory.get(0)), 5000);
        assertEquals("词22", search.searchHistory.get(1));

        assertEquals(22, SearchHistoryUtils.getSearchHistoryDao(app()).getRecordsByNumber(30).size());
    }
}
