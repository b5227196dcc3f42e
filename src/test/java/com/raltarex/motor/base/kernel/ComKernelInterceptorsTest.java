/*
 * Sends requests through the client ComKernel builds, with one more interceptor appended at the
 * end. That interceptor records the request as it would leave and replies with a canned 200 JSON
 * body. Because it comes after the kernel's own interceptors, the recorded request shows every
 * header and query change they made, and the reply passes back through them. One test checks a
 * login call's basic auth, the removed marker header and the signature. The other checks the
 * bearer token, and that an error code in the body reaches the status listener.
 */
package com.raltarex.motor.base.kernel;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.lib.kernel.IovKernel;
import com.raltarex.motor.lib.kernel.listener.HttpStatusCodeListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's HTTP client, as ComKernel builds it, up to the network (TEST environment, set by the build). */
@RunWith(RobolectricTestRunner.class)
public class ComKernelInterceptorsTest {
    /**
     * The last request the recording interceptor saw; the assertions read it after call returns.
     */
    Request sent;
    /**
     * The body of the canned reply. A test replaces it before calling to simulate what the server
     * answers.
     */
    String reply = "{\"code\":0}";

    @After
    public void logOut() {
        // OauthTokenUtils is a shared instance, so a token saved by one test would otherwise carry
        // into the next.
        OauthTokenUtils.getInstance().clearToken();
    }

    Response call(Request request) throws Exception {
        // The recording interceptor never proceeds down the chain, so no request leaves the
        // process and every call gets the same 200 reply.
        OkHttpClient client = ComKernel.newClientBuilder().addInterceptor(chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(reply, MediaType.get("application/json"))).build();
        }).build();
        return client.newCall(request).execute();
    }

    @Test
    public void loginCallsCarryTheAppsBasicAuthAndAValidSignature() throws Exception {
        call(new Request.Builder().url("http://localhost/app-user/exterior/user/login?b=2")
                .header("Add-Oauth", "true").header("Add-Cookie", "true")
                .post(RequestBody.create("{\"phone\": \"1\"}", MediaType.get("application/json"))).build());

        assertEquals("Basic " + Base64.encodeToString("YOUR_OAUTH_APP_KEY:YOUR_OAUTH_APP_SECRET".getBytes(), Base64.NO_WRAP),
                sent.header("Authorization"));
        // Add-Cookie is a marker for the kernel only; it is removed before the request leaves.
        assertNull(sent.header("Add-Cookie"));
        assertEquals("YOUR_SIGN_APP_KEY", sent.header("ice-auth-appkey"));
        String uuid = sent.url().queryParameter("uuid_check");
        // The signed text concatenates, in this order: the method, the path, each ice-auth header
        // as name:value, the query b=2, the JSON body with its spaces removed and prefixed by
        // json=, the uuid_check parameter the kernel appended, and the secret. So {"phone": "1"}
        // is signed as json={"phone":"1"}.
        String plain = "POST/app-user/exterior/user/loginice-auth-appkey:YOUR_SIGN_APP_KEYice-auth-timestamp:"
                + sent.header("ice-auth-timestamp") + "b=2json={\"phone\":\"1\"}uuid_check=" + uuid + "YOUR_SIGN_SECRET_KEY";
        // The whole text is URL-encoded as UTF-8, MD5-hashed and lower-cased before it is compared
        // with the header.
        assertEquals(EncryptUtils.encryptMD5ToString(URLEncoder.encode(plain, "UTF-8")).toLowerCase(), sent.header("ice-auth-sign"));
    }

    @Test
    public void userCallsCarryTheBearerTokenAndTheirStatusReachesTheListener() throws Exception {
        OauthToken token = new OauthToken();
        token.setAccessToken("abc");
        token.setExpiresIn(3600);
        OauthTokenUtils.getInstance().saveToken(token);
        List<Integer> errors = new ArrayList<>();
        IovKernel.setHttpStatusCodeListener(new HttpStatusCodeListener() {
            @Override
            public void onStatusError(int statusCode) {
                errors.add(statusCode);
            }

            @Override
            public void onStatusSuccess(int statusCode) {
            }
        });
        // The HTTP status stays 200; the 401 exists only in the body's code field, and that is
        // what the listener must be given.
        reply = "{\"code\":401,\"msg\":\"expired\"}";

        call(new Request.Builder().url("http://localhost/app-user/exterior/userInfo/currentUser").build());

        assertEquals("Bearer abc", sent.header("Authorization"));
        // Exactly one error, carrying the body's code, and nothing else.
        assertEquals(List.of(401), errors);
    }
}
