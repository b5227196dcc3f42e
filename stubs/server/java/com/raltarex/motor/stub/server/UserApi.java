// Stand-in for the app's backend, which can't be had here: the /app-user service — public key,
// verification codes, login and tokens, passwords, bind/change of phone and e-mail, current user,
// account deletion, the AJ-Captcha puzzle, QR vehicle login and the Bluetooth code.
package com.raltarex.motor.stub.server;

import java.util.Map;

final class UserApi {
    private static final String U = "/app-user/exterior/user/";

    static final String GRANT_PASSWORD = "urn:ietf:params:oauth:grant-type:password";
    static final String GRANT_SMS = "urn:ietf:params:oauth:grant-type:sms";
    static final String GRANT_EMAIL = "urn:ietf:params:oauth:grant-type:email";
    static final String GRANT_REFRESH = "refresh_token";

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Router r) {
        r.get(U + "getPubKey", Http.Auth.PUBLIC, this::publicKey);
        r.post(U + "sendVerifyCode", Http.Auth.PUBLIC, req -> sendCode(req, false));
        r.post(U + "sendMailVerifyCode", Http.Auth.PUBLIC, req -> sendCode(req, true));
        r.post(U + "checkVerifyCode", Http.Auth.PUBLIC, req -> checkCode(req, false));
        r.post(U + "checkMailVerifyCode", Http.Auth.PUBLIC, req -> checkCode(req, true));
        r.post(U + "sendCurrentPhoneCode", Http.Auth.USER, req -> sendCurrentCode(req, false));
        r.post(U + "sendCurrentMailCode", Http.Auth.USER, req -> sendCurrentCode(req, true));
        r.post(U + "checkCurrentPhoneCode", Http.Auth.USER, req -> checkCurrentCode(req, false));
        r.post(U + "checkCurrentMailCode", Http.Auth.USER, req -> checkCurrentCode(req, true));
        r.post(U + "bindPhone", Http.Auth.USER, req -> bind(req, false));
        r.post(U + "bindMail", Http.Auth.USER, req -> bind(req, true));
        r.post(U + "changePhone", Http.Auth.USER, req -> change(req, false));
        r.post(U + "changeMail", Http.Auth.USER, req -> change(req, true));
        r.post(U + "login", Http.Auth.CLIENT, this::login);
        r.post(U + "setPassword", Http.Auth.USER, this::setPassword);
        r.post(U + "checkPassword", Http.Auth.USER, this::checkPassword);
        r.post(U + "modifyPassword", Http.Auth.USER, this::modifyPassword);
        r.post(U + "forgetPassword", Http.Auth.PUBLIC, this::forgetPassword);
        r.get(U + "logout", Http.Auth.PUBLIC, this::logout);
        r.post(U + "unregister", Http.Auth.USER, this::unregister);
        r.get("/app-user/exterior/userInfo/cancelLogout", Http.Auth.USER, this::cancelLogout);
        r.get("/app-user/exterior/userInfo/currentUser", Http.Auth.USER, req -> accountInfo(req.user));
        r.post(U + "scan", Http.Auth.USER, this::scan);
        r.post(U + "consent", Http.Auth.USER, this::consent);
        r.post(U + "generateBluetoothCode", Http.Auth.USER, this::generateBluetoothCode);
        r.post("/app-user/exterior/aj-captcha/get", Http.Auth.PUBLIC, this::captchaGet);
        r.post("/app-user/exterior/aj-captcha/check", Http.Auth.PUBLIC, this::captchaCheck);
    }

    // --- public key, codes -------------------------------------------------------------------

    private Object publicKey(Http.Req req) {
        return Http.obj("publicKey", store.crypto.publicKeyBase64());
    }

    /** The account key (phone with country number, or e-mail) a request names, deciphered. */
    private String accountKeyOf(Http.Req req, boolean mail, String phoneField, String mailField) {
        if (mail) {
            String email = store.crypto.decipher(req.str(mailField));
            if (email == null || email.isEmpty()) {
                throw Http.bad("missing field " + mailField);
            }
            return Store.emailKey(email);
        }
        String phone = store.crypto.decipher(req.str(phoneField));
        if (phone == null || phone.isEmpty()) {
            throw Http.bad("missing field " + phoneField);
        }
        return store.phoneKey(phone, req.str("internationalCode"));
    }

    private Object sendCode(Http.Req req, boolean mail) {
        String key = accountKeyOf(req, mail, "phone", "email");
        store.issueCode(Store.CHANNEL_GENERAL, key);
        return null;
    }

    private Object checkCode(Http.Req req, boolean mail) {
        String key = accountKeyOf(req, mail, "phone", "email");
        store.consumeCode(Store.CHANNEL_GENERAL, key, req.str("code"));
        return Http.obj("sessionId", store.newSession("general", key, null));
    }

    private String currentKey(Store.Account a, boolean mail) {
        String key = mail ? a.email : a.phone;
        if (key == null) {
            throw new Http.ApiError(100732, mail ? "No e-mail address is bound to this account" : "No phone number is bound to this account");
        }
        return key;
    }

    private Object sendCurrentCode(Http.Req req, boolean mail) {
        String key = currentKey(req.user, mail);
        String named = req.str(mail ? "email" : "phone");
        if (named != null && !named.isEmpty()) {
            String given = accountKeyOf(req, mail, "phone", "email");
            if (!given.equals(key)) {
                throw new Http.ApiError(100733, mail ? "That is not the e-mail address bound to this account" : "That is not the phone number bound to this account");
            }
        }
        store.issueCode(Store.CHANNEL_CURRENT, key);
        return null;
    }

    private Object checkCurrentCode(Http.Req req, boolean mail) {
        String key = currentKey(req.user, mail);
        store.consumeCode(Store.CHANNEL_CURRENT, key, req.str("code"));
        return Http.obj("sessionId", store.newSession(mail ? "current-mail" : "current-phone", key, req.user.id));
    }

    // --- bind / change -----------------------------------------------------------------------

    private void checkUnused(String key, Store.Account self) {
        Store.Account other = store.accountByKey(key);
        if (other != null && other != self) {
            throw new Http.ApiError(100731, store.display(key) + " is already used by another account");
        }
    }

    private Object bind(Http.Req req, boolean mail) {
        Store.Account a = req.user;
        if ((mail ? a.email : a.phone) != null) {
            throw new Http.ApiError(100730, mail ? "An e-mail address is already bound; change it instead" : "A phone number is already bound; change it instead");
        }
        String key = accountKeyOf(req, mail, "phone", "email");
        checkUnused(key, a);
        store.consumeCode(Store.CHANNEL_GENERAL, key, req.str("code"));
        if (mail) {
            a.email = key;
        } else {
            a.phone = key;
        }
        store.notify(a, "sysNotice", mail ? "E-mail bound" : "Phone bound",
                (mail ? "The e-mail address " : "The phone number ") + store.display(key) + " is now bound to your account.", null, null);
        return null;
    }

    private Object change(Http.Req req, boolean mail) {
        Store.Account a = req.user;
        String sessionId = req.str(mail ? "oldMailSessionId" : "oldPhoneSessionId");
        Store.Session s = peekSession(sessionId, mail ? "current-mail" : "current-phone");
        if (!a.id.equals(s.userId)) {
            throw new Http.ApiError(100708, "The verification session belongs to another account");
        }
        String key = accountKeyOf(req, mail, "newPhone", "newEmail");
        if (key.equals(mail ? a.email : a.phone)) {
            throw new Http.ApiError(100734, "The new account is the same as the current one");
        }
        checkUnused(key, a);
        store.consumeCode(Store.CHANNEL_GENERAL, key, req.str("code"));
        store.sessions.remove(s.id);
        String old = mail ? a.email : a.phone;
        if (mail) {
            a.email = key;
        } else {
            a.phone = key;
        }
        store.notify(a, "sysNotice", mail ? "E-mail changed" : "Phone changed",
                "Changed from " + store.display(old) + " to " + store.display(key) + ".", null, null);
        return null;
    }

    private Store.Session peekSession(String id, String kind) {
        Store.Session s = id == null ? null : store.sessions.get(id);
        if (s == null || !s.kind.equals(kind) || s.expiresAt < System.currentTimeMillis()) {
            throw new Http.ApiError(100708, "The verification session is invalid or has expired, please verify again");
        }
        return s;
    }

    // --- login and tokens --------------------------------------------------------------------

    private Object login(Http.Req req) {
        String grant = req.str("grant_type");
        if (grant == null || grant.isEmpty()) {
            throw Http.bad("missing field grant_type");
        }
        String device = req.str("device_uid");
        switch (grant) {
            case GRANT_REFRESH: {
                String refresh = req.str("refresh_token");
                Store.Token old = refresh == null ? null : store.tokensByRefresh.get(refresh);
                if (old == null || old.refreshExpiresAt < System.currentTimeMillis()) {
                    throw new Http.ApiError(Guard.CODE_UNAUTHORIZED, "The refresh token is unknown or has expired, log in again");
                }
                Store.Account a = store.accounts.get(old.userId);
                if (a == null) {
                    throw new Http.ApiError(Guard.CODE_UNAUTHORIZED, "The account no longer exists");
                }
                store.revokeToken(old);
                System.out.println("[stub-server] refresh_token grant: account " + a.id + " gets a new access token, the old one is revoked");
                return oauthToken(a, store.issueToken(a, device != null ? device : old.deviceUid), false);
            }
            case GRANT_PASSWORD: {
                String username = store.crypto.decipher(req.str("username"));
                String password = store.crypto.decipher(req.str("password"));
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    throw Http.bad("username and password are required");
                }
                String key = username.contains("@") ? Store.emailKey(username) : store.phoneKey(username, req.str("internationalCode"));
                Store.Account a = store.accountByKey(key);
                if (a != null && a.passwordFails >= Store.PASSWORD_FAILS_BEFORE_CAPTCHA && !takeCaptcha(req.str("captchaVerification"))) {
                    throw new Http.ApiError(100704, "Please complete the puzzle verification");
                }
                if (a == null || a.password == null || !a.password.equals(password)) {
                    if (a != null) {
                        a.passwordFails++;
                    }
                    throw new Http.ApiError(100703, "Incorrect account or password");
                }
                a.passwordFails = 0;
                return oauthToken(a, store.issueToken(a, device), false);
            }
            case GRANT_SMS:
            case GRANT_EMAIL: {
                boolean mail = grant.equals(GRANT_EMAIL);
                String username = store.crypto.decipher(req.str("username"));
                if (username == null || username.isEmpty()) {
                    throw Http.bad("missing field username");
                }
                String key = mail ? Store.emailKey(username) : store.phoneKey(username, req.str("internationalCode"));
                store.consumeCode(Store.CHANNEL_GENERAL, key, req.str("code"));
                Store.Account a = store.accountByKey(key);
                boolean created = false;
                if (a == null) {
                    a = store.createAccount(key);
                    created = true;
                }
                return oauthToken(a, store.issueToken(a, device), created);
            }
            default:
                throw Http.bad("Unsupported grant_type " + grant);
        }
    }

    /** Field names follow base/entity/OauthToken; expiresIn is in seconds. */
    private Map<String, Object> oauthToken(Store.Account a, Store.Token t, boolean created) {
        return Http.obj(
                "accessToken", t.access,
                "refreshToken", t.refresh,
                "tokenType", "bearer",
                "expiresIn", Store.accessTtlSeconds(),
                "expiresTime", t.accessExpiresAt,
                "userId", a.id,
                "openId", a.id,
                "openid", a.id,
                "isRegister", created,
                "isSetPwd", a.password != null);
    }

    private boolean takeCaptcha(String verification) {
        if (verification == null || verification.isEmpty()) {
            return false;
        }
        Store.Captcha any = null;
        for (Store.Captcha c : store.captchas.values()) {
            if (c.verified && !c.used) {
                if (verification.contains(c.token)) {
                    c.used = true;
                    return true;
                }
                if (any == null) {
                    any = c;
                }
            }
        }
        if (any != null) {
            any.used = true;
            return true;
        }
        return false;
    }

    /** Signing out is idempotent: a token already revoked (say, by a password reset) is signed out too. */
    private Object logout(Http.Req req) {
        String authz = req.header("Authorization");
        if (authz != null && authz.regionMatches(true, 0, "Bearer ", 0, 7)) {
            Store.Token token = store.tokenForAccess(authz.substring(7).trim());
            if (token != null) {
                store.revokeToken(token);
            }
        }
        return null;
    }

    // --- passwords ---------------------------------------------------------------------------

    private String newPassword(String value) {
        String p = store.crypto.decipher(value);
        if (p == null || p.isEmpty()) {
            throw Http.bad("missing password");
        }
        if (p.length() < 8 || p.length() > 20) {
            throw new Http.ApiError(100722, "The password must be 8 to 20 characters long");
        }
        return p;
    }

    private Object setPassword(Http.Req req) {
        Store.Account a = req.user;
        if (a.password != null) {
            throw new Http.ApiError(100720, "A password is already set; change it instead");
        }
        a.password = newPassword(req.str("password"));
        return null;
    }

    private Object checkPassword(Http.Req req) {
        Store.Account a = req.user;
        String p = store.crypto.decipher(req.str("password"));
        if (a.password == null) {
            throw new Http.ApiError(100723, "No password has been set for this account");
        }
        if (!a.password.equals(p)) {
            throw new Http.ApiError(100703, "Incorrect password");
        }
        return null;
    }

    private Object modifyPassword(Http.Req req) {
        Store.Account a = req.user;
        String old = store.crypto.decipher(req.str("oldPassword"));
        if (a.password == null || !a.password.equals(old)) {
            throw new Http.ApiError(100703, "The original password is incorrect");
        }
        String p = newPassword(req.str("newPassword"));
        if (p.equals(a.password)) {
            throw new Http.ApiError(100721, "The new password must differ from the old one");
        }
        a.password = p;
        store.revokeTokensOf(a.id);
        store.notify(a, "sysNotice", "Password changed", "Your login password was changed. Please log in again.", null, null);
        return null;
    }

    private Object forgetPassword(Http.Req req) {
        String sessionId = req.str("sessionId");
        Store.Session s = peekSession(sessionId, "general");
        Store.Account a = store.accountByKey(s.accountKey);
        if (a == null) {
            throw new Http.ApiError(100705, "No account is registered with " + store.display(s.accountKey));
        }
        Long resetType = req.lng("resetType");
        if (resetType != null && (resetType == 1 || resetType == 2) && (resetType == 1) != s.accountKey.contains("@")) {
            throw Http.bad("resetType does not match the verified account");
        }
        a.password = newPassword(req.str("password"));
        a.passwordFails = 0;
        store.sessions.remove(s.id);
        store.revokeTokensOf(a.id);
        store.notify(a, "sysNotice", "Password reset", "Your login password was reset.", null, null);
        return null;
    }

    // --- account ------------------------------------------------------------------------------

    /** Field names follow entity/account/AccountInfo. */
    static Map<String, Object> accountInfo(Store.Account a) {
        Map<String, Object> m = Http.obj(
                "id", a.id,
                "nickname", a.nickname,
                "headPortrait", a.headPortrait,
                "phone", a.phone,
                "email", a.email,
                "registerTime", a.registerTime,
                "bltUserId", a.bltUserId,
                "logout", a.logout,
                "officialAtAccount", false);
        return m;
    }

    private Object unregister(Http.Req req) {
        Store.Account a = req.user;
        a.logout = true;
        a.logoutAt = System.currentTimeMillis();
        store.revokeTokensOf(a.id);
        System.out.println("[stub-server] account " + a.id + " asked for deletion; it is kept for the cooling-off period");
        return null;
    }

    private Object cancelLogout(Http.Req req) {
        Store.Account a = req.user;
        if (!a.logout) {
            throw new Http.ApiError(100740, "This account has no pending deletion");
        }
        a.logout = false;
        a.logoutAt = 0;
        return accountInfo(a);
    }

    // --- QR vehicle login, Bluetooth code ----------------------------------------------------

    private Object scan(Http.Req req) {
        String data = req.str("qrCodeData");
        if (data == null || data.isEmpty()) {
            throw Http.bad("missing field qrCodeData");
        }
        Store.QrTicket t = new Store.QrTicket();
        t.ticket = Crypto.randomToken(12);
        t.qrCodeData = data;
        t.userId = req.user.id;
        t.status = 1;
        t.expiresAt = System.currentTimeMillis() + 5 * 60_000L;
        store.qrTickets.put(t.ticket, t);
        return Http.obj("expired", false, "qrCodeStatus", t.status, "qrCodeTicket", t.ticket);
    }

    private Object consent(Http.Req req) {
        String ticket = req.str("qrCodeTicket");
        Store.QrTicket t = ticket == null ? null : store.qrTickets.get(ticket);
        if (t == null || !t.userId.equals(req.user.id)) {
            throw new Http.ApiError(100750, "Unknown QR code ticket");
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            throw new Http.ApiError(100751, "The QR code has expired, scan it again");
        }
        if (t.status == 2) {
            throw new Http.ApiError(100752, "This QR code login was already confirmed");
        }
        t.status = 2;
        return null;
    }

    private Object generateBluetoothCode(Http.Req req) {
        String vid = req.str("vid");
        if (vid != null && !vid.isEmpty()) {
            VehicleApi.vehicleFor(store, req.user, vid, false);
        }
        String code = Crypto.randomDigits(6);
        System.out.println("[stub-server] bluetooth code for " + (req.user.phone != null ? store.display(req.user.phone) : req.user.email)
                + (vid != null ? " (vehicle " + vid + ")" : "") + ": " + code);
        return code;
    }

    // --- captcha -----------------------------------------------------------------------------

    private Object captchaGet(Http.Req req) {
        Store.Captcha c = new Store.Captcha();
        c.token = Crypto.randomToken(16);
        store.captchas.put(c.token, c);
        while (store.captchas.size() > 200) {
            store.captchas.remove(store.captchas.keySet().iterator().next());
        }
        // The hole's left edge is random, 120 to 259 pixels, but it is never stored on the
        // Captcha, so no later step compares the user's slide with it.
        int hole = 120 + Crypto.RANDOM.nextInt(140);
        String bg = Crypto.pngBase64(310, 155, (x, y) -> {
            boolean inHole = x >= hole && x < hole + 47 && y >= 54 && y < 101;
            int r = 40 + x * 120 / 310;
            int g = 90 + y * 100 / 155;
            int b = 160;
            return inHole ? 0xFFDDDDDD : 0xFF000000 | (r << 16) | (g << 8) | b;
        });
        String piece = Crypto.pngBase64(47, 155, (x, y) -> y >= 54 && y < 101 ? 0xFF3C78A0 : 0x00000000);
        return Http.obj("token", c.token, "originalImageBase64", bg, "jigsawImageBase64", piece,
                "captchaType", req.str("captchaType") == null ? "blockPuzzle" : req.str("captchaType"));
    }

    private Object captchaCheck(Http.Req req) {
        String token = req.str("token");
        Store.Captcha c = token == null ? null : store.captchas.get(token);
        if (c == null || c.used) {
            throw new Http.ApiError(6110, "The captcha has expired, please refresh it");
        }
        // Any known token that has not been used passes, whatever the request says about the
        // slide. AJ-Captcha's own check instead compares the submitted slide position with the
        // stored hole position within a tolerance.
        c.verified = true;
        return Http.obj("token", c.token, "result", true);
    }
}
