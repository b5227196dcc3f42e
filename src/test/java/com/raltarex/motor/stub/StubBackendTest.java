/*
 * Robolectric tests that exercise the StubServer through the app's own repositories and its
 * default OkHttp client. They cover mail-code login, token checks on user calls, and binding a
 * vehicle then changing its status. The email is RSA-encrypted with a public key fetched from the
 * server first. The verification code is read back from the server. A successful login's token is
 * saved with OauthTokenUtils, which later calls need to pass the server's checks. The @After
 * method clears it, while the server is the same shared instance in every test.
 */
package com.raltarex.motor.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltarex.motor.account.entity.LoginRequest;
import com.raltarex.motor.account.entity.SendVerifyCodeRequest;
import com.raltarex.motor.account.repo.AccountRepository;
import com.raltarex.motor.base.entity.OauthToken;
import com.raltarex.motor.base.entity.PublicKeyResponse;
import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.OauthTokenUtils;
import com.raltarex.motor.entity.account.AccountInfo;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.kernel.service.BaseKernelClient;
import com.raltarex.motor.lib.utils.encipher.RSAUtils;
import com.raltarex.motor.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The stand-in backend's rules, reached through the app's own repositories and HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {
    static final String EMAIL = "rider@example.com";
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.shared();
    }

    @After
    public void logOut() {
        OauthTokenUtils.getInstance().clearToken();
    }

    /**
     * Unchecked cast: T must match what the Observable emits, or a ClassCastException appears
     * where the data is used. blockingFirst waits for the first item and rethrows an emitted
     * error.
     */
    static <T> BaseResponse<T> call(Observable observable) {
        return (BaseResponse<T>) observable.blockingFirst();
    }

    /**
     * Fetches the public key again on every call, so each encryption costs one extra request.
     */
    String encipher(String text) throws Exception {
        BaseResponse<PublicKeyResponse> key = call(PublicRepository.getInstance().getPublicKey());
        return RSAUtils.encryptByPublicKey(key.getData().getPublicKey(), text);
    }

    /**
     * Only the username is encrypted; the code is sent as given.
     */
    BaseResponse<OauthToken> codeLogin(String code) throws Exception {
        LoginRequest login = new LoginRequest();
        login.setUsername(encipher(EMAIL));
        login.setCode(code);
        login.setDevice_uid("device-1");
        login.setGrant_type("urn:ietf:params:oauth:grant-type:email");
        return call(AccountRepository.getInstance().login(login));
    }

    /**
     * Sends a code, reads it from the server, logs in and saves the token, asserting code 0 at
     * both steps. It returns the access token.
     */
    String loginByMailCode() throws Exception {
        SendVerifyCodeRequest send = new SendVerifyCodeRequest();
        send.setEmail(encipher(EMAIL));
        assertEquals(0, call(AccountRepository.getInstance().sendMailVerifyCode(send)).getCode());
        BaseResponse<OauthToken> token = codeLogin(server.lastCode(EMAIL));
        assertEquals(0, token.getCode());
        OauthTokenUtils.getInstance().saveToken(token.getData());
        return token.getData().getAccessToken();
    }

    JsonObject post(String path, String json) throws Exception {
        // substring(1) drops the path's leading slash, which assumes baseUrl ends with '/'. For
        // example, "/app-vehicle/x" becomes baseUrl + "app-vehicle/x".
        Request request = new Request.Builder().url(server.baseUrl() + path.substring(1))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // The body is parsed as a JSON object, so a reply that is not an object throws here.
        return JsonParser.parseString(BaseKernelClient.getDefaultClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    JsonObject get(String path) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path.substring(1)).build();
        return JsonParser.parseString(BaseKernelClient.getDefaultClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void aCodeLoginCreatesTheAccountAndAWrongCodeIsRefused() throws Exception {
        SendVerifyCodeRequest send = new SendVerifyCodeRequest();
        send.setEmail(encipher(EMAIL));
        call(AccountRepository.getInstance().sendMailVerifyCode(send));
        String code = server.lastCode(EMAIL);

        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000. It expects a non-zero result.
        assertNotEquals(0, codeLogin(code.equals("000000") ? "111111" : "000000").getCode());
        BaseResponse<OauthToken> token = codeLogin(code);
        assertEquals(0, token.getCode());

        // Saving the token is what lets getCurrentUser return the account that was just created.
        OauthTokenUtils.getInstance().saveToken(token.getData());
        BaseResponse<AccountInfo> me = call(PublicRepository.getInstance().getCurrentUser());
        assertEquals(EMAIL, me.getData().getEmail());
    }

    @Test
    public void userCallsNeedTheTokenTheServerIssued() throws Exception {
        // No token is saved at this point, so the call gets 401.
        assertEquals(401, call(PublicRepository.getInstance().getCurrentUser()).getCode());

        // A token the server never issued is refused too, so storing any string locally is not
        // enough.
        OauthToken forged = new OauthToken();
        forged.setAccessToken("forged");
        forged.setExpiresIn(3600);
        OauthTokenUtils.getInstance().saveToken(forged);
        assertEquals(401, call(PublicRepository.getInstance().getCurrentUser()).getCode());
    }

    @Test
    public void aBoundVehicleIsListedAndAControlCommandChangesItsStatus() throws Exception {
        loginByMailCode();
        // bindPreCheck maps the VIN to a vid; connect and bind then go by vid.
        String vid = post("/app-vehicle/exterior/user/vehicles/bindPreCheck", "{\"vin\":\"LRXRX2B2025000002\"}")
                .getAsJsonObject("data").get("vid").getAsString();
        post("/app-vehicle/exterior/user/vehicles/vehicleConnect", "{\"vid\":\"" + vid + "\"}");
        // Raw responses report success as 200, while the repository responses above use 0.
        assertEquals(200, post("/app-vehicle/exterior/user/vehicles/vehicleBind", "{\"vid\":\"" + vid + "\"}").get("code").getAsInt());
        assertEquals(vid, get("/app-vehicle/exterior/user/vehicles/getUserVehicles").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("vid").getAsString());

        String status = "/app-vehicle/exterior/vehicleStatus/getVehicleStatus?vid=" + vid;
        // The seat box starts CLOSE, and one setSeatLock with on=true makes it OPEN on the next
        // read.
        assertEquals("CLOSE", get(status).getAsJsonObject("data").get("seatBucketStatus").getAsString());
        post("/app-vehicle/exterior/control/setSeatLock", "{\"identifier\":{\"vid\":\"" + vid + "\"},\"operation\":{\"on\":true}}");
        assertEquals("OPEN", get(status).getAsJsonObject("data").get("seatBucketStatus").getAsString());
    }
}
