/*
 * Checks request parameters built by SignUtil.commonParam: the identity and device fields, and a
 * sign that expectedSign recomputes on its own. It also checks that the server refuses a value
 * changed after signing. For a path registered for encoding, the map must shrink to one
 * requestData field that the server still reads. The encoding test changes SignUtil's shared path
 * set and removes its path in finally, so later tests see the default.
 */
package com.belraren.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.belraren.common.utils.SignUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.manager.RetrofitManager;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_app.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** NET-1 signing a request (the server refuses a wrong sign) and DES-wrapping the listed paths. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest extends AppScreens {

    /** The server's check: sorted keys, URL-encoded non-empty values, secret, interface name, + as %20, MD5. */
    private static String expectedSign(Map<String, String> params, String interfaceName) throws Exception {
        StringBuilder source = new StringBuilder();
        // TreeSet sorts keys in natural String order. Only values enter the source, and sign as
        // well as null or empty values are skipped.
        for (String key : new TreeSet<>(params.keySet())) {
            String value = params.get(key);
            if (!key.equals("sign") && value != null && !value.isEmpty()) {
                source.append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        source.append("YOUR_SIGN_SECRET").append(interfaceName);
        // URLEncoder writes spaces as + and a literal + as %2B, so the replace only turns spaces
        // into %20; the value "好 a+b&c" becomes %E5%A5%BD%20a%2Bb%26c.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().replace("+", "%20").getBytes(StandardCharsets.UTF_8));
        // A positive BigInteger with %032X keeps leading zero bytes, always giving 32 upper-case
        // hex digits.
        return String.format("%032X", new BigInteger(1, md5));
    }

    @Test
    public void requestCarriesIdentityDeviceFieldsAndCheckableSign() throws Exception {
        loginGuest();
        Map<String, String> params = new HashMap<>();
        params.put("content", "好 a+b&c");
        Map<String, String> signed = SignUtil.commonParam(params, "core/comment/release");
        assertEquals(UserInfoUtil.getUserId(), signed.get("userId"));
        assertEquals(UserInfoUtil.getSessionId(), signed.get("sessionId"));
        assertEquals("android", signed.get("s_platform"));
        assertEquals("1.0.0", signed.get("s_version"));
        assertFalse(signed.get("s_deviceid").isEmpty());
        assertNotNull(signed.get("t"));
        // The interface name is the last path segment: core/comment/release signs with release,
        // and a leading slash does not change that, as the ad path shows.
        assertEquals(expectedSign(signed, "release"), signed.get("sign"));

        Map<String, String> slashed = SignUtil.commonParam(new HashMap<>(), "/core/pass/look/ad");
        assertEquals(expectedSign(slashed, "ad"), slashed.get("sign"));
    }

    @Test
    public void valueChangedAfterSigningIsRefused() {
        loginGuest();
        Map<String, String> signed = SignUtil.commonParam(new HashMap<>(Collections.singletonMap("taskIds", "one_bind_phone")), "core/task/queryMoreTask");
        // Alters the value after signing, so the sign no longer matches.
        signed.put("taskIds", "day_sign");
        int[] code = {0};
        // Sends through the API service directly, so the altered map reaches the server as it is.
        RetrofitManager.getInstance(1).getApiService().queryMoreTask(signed).compose(RxHelper.observableIO2Main(app))
                .subscribe(new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                        // Any non-zero value ends the wait, so a wrongly accepted request fails
                        // the assertion instead of timing out.
                        code[0] = 1;
                    }

                    @Override
                    public void onFail(BaseResponse<List<TaskListResponse>> response) {
                        code[0] = response.getCode();
                    }
                });
        runUntil(() -> code[0] != 0, 5000);
        assertEquals(24, code[0]);
    }

    @Test
    public void listedPathIsSentAsRequestDataTheServerReads() {
        loginGuest();
        SignUtil.addEncodeInterface(Collections.singletonList("core/task/queryMoreTask"));
        try {
            Map<String, String> wrapped = SignUtil.commonParam(new HashMap<>(), "core/task/queryMoreTask");
            // No other key survives, sign included.
            assertEquals(Collections.singleton("requestData"), wrapped.keySet());

            Object[] reply = {null};
            ApiUtils.queryMoreTask(app, "one_new_user", new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
                @Override
                public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                    reply[0] = response.getData();
                }

                @Override
                public void onFail(BaseResponse<List<TaskListResponse>> response) {
                    // A non-null string ends the wait and then fails the list cast below, instead
                    // of timing out.
                    reply[0] = "failed: " + (response == null ? null : response.getCode());
                }
            });
            runUntil(() -> reply[0] != null, 5000);
            assertEquals("one_new_user", ((List<TaskListResponse>) reply[0]).get(0).taskId);
        } finally {
            // Restores the shared path set even when an assertion fails.
            SignUtil.encodeInterfaces.remove("core/task/queryMoreTask");
        }
    }
}
