/*
 * Handles the same reply for the mine page. On success the fragment reloads its own game list, but
 * only while it is still added; failures go to the inherited onFail.
 */
package unnamed;

import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.telvavex.module_mine.ui.fragment.HomeMineFragment;

/**
 * 我的页游戏中心点击记录（core/gameCenter/recordUserPlay）：记录成功后刷新"最近在玩"。
 */
public class GameClickCallback2 extends DefaultObserver<BaseResponse> {

    public HomeMineFragment fragment;

    public GameClickCallback2(HomeMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (fragment != null && fragment.isAdded()) {
            fragment.queryGameCenterList();
        }
    }
}
