package com.telvavex.module_square;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.OSUtil;
import com.belraren.net.http.BaseResponse;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.telvavex.AppTestSupport;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

/** Square tests: server calls through the app's own ApiUtils, made and awaited on the main looper. */
public abstract class SquareTestSupport extends AppTestSupport {

    /** The click guard keeps its last click time across tests, whose clocks start again at zero. */
    @Before
    public void forgetLastClick() throws ReflectiveOperationException {
        Field clicked = DoubleUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in a guest on a device never seen before, so the server makes a new user: the app keeps
     * its device id in a static field and in SPUtils, both outliving one test.
     */
    protected static UserInfoResponse newGuest() {
        try {
            Field id = OSUtil.class.getDeclaredField("deviceId");
            id.setAccessible(true);
            id.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SPUtils.getInstance().remove("sp_device_id");
        return loginGuest();
    }

    /** Sends one ApiUtils request and returns its data; fails on an error reply. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Consumer<DefaultObserver<BaseResponse<T>>> request) {
        Object[] box = new Object[2];
        request.accept(new DefaultObserver<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                box[0] = response.getData();
                box[1] = "ok";
            }

            @Override
            public void onFail(BaseResponse<T> response) {
                box[1] = "fail " + (response == null ? "" : response.getMsg());
            }
        });
        runUntil(() -> box[1] != null, 10000);
        if (!"ok".equals(box[1])) throw new AssertionError(box[1]);
        return (T) box[0];
    }

    /** Publishes a video post as the signed-in user; returns its id. */
    protected static String postVideo(String title) {
        SquareTestSupport.<DynamicReleaseResponse>call(o -> ApiUtils.dynamicRelease(app(), "正文", title,
                "http://127.0.0.1/files/c.jpg", "720x1280", "2", "2", "http://127.0.0.1/files/" + title + ".mp4",
                "1", "60", 0, 0, "", "", "", o));
        // the newest of the user's own posts ("30000")
        return SquareTestSupport.<List<DynamicDetailListResponse>>call(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "30000", "", 0, null, null, o)).get(0).dynamicId;
    }

    /** The post as the server now shows it to the signed-in user. */
    protected static DynamicDetailListResponse serverPost(String dynamicId) {
        List<DynamicDetailListResponse> list = SquareTestSupport.<List<DynamicDetailListResponse>>call(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", dynamicId, "RECOMMEND", "", 0, null, null, o));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text of the latest toast, also when ToastUtils shows it in its own view. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return t.getView() == null ? null : firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
