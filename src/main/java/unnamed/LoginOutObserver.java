/*
 * Ends the local session after the logout request, whatever the server answers. Success and
 * failure both call logout, which forwards to the activity when one is set.
 */
package unnamed;

import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.telvavex.module_mine.ui.activity.AccountCancelProgressActivity;

/**
 * 注销账号后的退出登录（core/login/logout）：无论服务端成功与否都清除本地登录状态。
 */
public class LoginOutObserver extends DefaultObserver<BaseResponse> {

    public AccountCancelProgressActivity activity;

    public LoginOutObserver(AccountCancelProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        logout();
    }

    @Override
    public void onFail(BaseResponse response) {
        // The inherited failure handling runs first, then the local logout.
        super.onFail(response);
        logout();
    }

    public final void logout() {
        if (activity != null) {
            activity.logout();
        }
    }
}
