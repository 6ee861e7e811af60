package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.utils.UserInfoUtil;
import com.telvavex.module_mine.ui.activity.AccountCancelProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** COM-42 the account-cancel screen logs out after its countdown. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancelLogoutTest extends CommonTestSupport {

    @Test
    public void countdownEndsInLogoutAndTheLoginScreen() {
        loginGuest();
        AccountCancelProgressActivity screen = Robolectric.buildActivity(AccountCancelProgressActivity.class).setup().get();
        runUntil(screen::isFinishing, 10000);
        assertEquals("", UserInfoUtil.getSessionId());
        assertEquals("LoginActivity", startedClass());
        assertTrue(UserInfoUtil.getUserId().isEmpty());
    }
}
