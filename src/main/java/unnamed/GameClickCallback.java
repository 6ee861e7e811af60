/*
 * Handles the server's reply to a game play recorded from the task page. On success it asks the
 * page's presenter to reload the game list, provided the fragment is still added; failures go to
 * the inherited onFail.
 */
package unnamed;

import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.telvavex.module_task.present.HomeTaskPresent;

/**
 * 任务页游戏中心点击记录（core/gameCenter/recordUserPlay）：记录成功后刷新"最近在玩"。
 */
public class GameClickCallback extends DefaultObserver<BaseResponse> {

    public HomeTaskPresent present;

    public GameClickCallback(HomeTaskPresent present) {
        this.present = present;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The page may already be gone; its presenter then has no view.
        if (present != null && present.mvpView != null && present.fragment != null && present.fragment.isAdded()) {
            present.queryGameCenterList();
        }
    }
}
