/*
 * Checks that tapping the second recent game on the mine page or the task page reloads the list
 * with that game first, and that the tap starts a screen. Each test signs in as a guest and
 * records two plays first, so the page has at least two cards.
 */
package com.belraren.common;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.response.RecentGamesAndTabResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvavex.module_mine.ui.fragment.HomeMineFragment;
import com.telvavex.module_task.ui.fragment.HomeTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/** COM-41: a tap on a recent game is recorded by the server, and the page's recent games follow. */
@RunWith(RobolectricTestRunner.class)
public class GameCardClickTest extends CommonTestSupport {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void play(String gameId) {
        // Records a play of gameId through ApiUtils.upLoadGameClick before any page opens.
        requestData(o -> ApiUtils.upLoadGameClick(app(), gameId, (DefaultObserver) o));
    }

    private static void tapSecondGameAndSeeItFirst(Fragment page, Supplier<RecyclerView> cards,
                                                   Supplier<BaseQuickAdapter<RecentGamesAndTabResponse.GameBean, ?>> adapter) {
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits up to 10 seconds for the adapter, at least two items and two laid-out card views.
        runUntil(() -> adapter.get() != null && adapter.get().getData().size() >= 2 && cards.get().getChildCount() >= 2, 10000);
        // Read before the tap, because the reload reorders the list.
        String second = adapter.get().getItem(1).gameId;
        cards.get().getChildAt(1).performClick();
        // Passes only once the reload has put the tapped game first: if the list read g2, g1,
        // tapping g1 must give g1 first.
        runUntil(() -> second.equals(adapter.get().getItem(0).gameId), 10000);
        started(); // and the game opens
    }

    @Test
    public void minePageRecordsTheGameAndReloadsItsRecentGames() {
        loginGuest();
        play("g1");
        play("g2");
        HomeMineFragment mine = new HomeMineFragment();
        tapSecondGameAndSeeItFirst(mine, () -> mine.rvGameCard, () -> mine.gameCardAdapter);
    }

    @Test
    public void taskPageRecordsTheGameAndReloadsItsRecentGames() {
        loginGuest();
        play("g3");
        play("g4");
        HomeTaskFragment task = HomeTaskFragment.newInstance(null);
        // On the task page the adapter lives in the presenter, not in the fragment.
        tapSecondGameAndSeeItFirst(task, () -> task.rvGameCard, () -> task.getPresent().gameCardAdapter);
    }
}
