/*
 * Translates a Throwable into a pair of code and message taken from LocalStatusEnum. Connectivity
 * is checked first; otherwise the exception's class is looked up in STATUS_MAP, with UNKNOWN_ERROR
 * as the fallback.
 */
package com.raltarex.motor.lib.kernel.util;

import android.util.Pair;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.raltarex.motor.lib.kernel.constant.LocalStatusEnum;
import com.raltarex.motor.lib.kernel.service.exception.NoNetworkException;
import com.raltarex.motor.lib.kernel.service.exception.ServerException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 错误处理工具类 按异常类型返回对应的状态码
 */
public class ExceptionUtils {

    /**
     * The lookup is by exact class, not by inheritance. A SocketException subclass that has no
     * entry of its own, such as NoRouteToHostException, misses the map and resolves to
     * UNKNOWN_ERROR rather than CONNECT_ERROR.
     */
    public static final Map<Class<? extends Throwable>, LocalStatusEnum> STATUS_MAP = new HashMap<>();

    static {
        STATUS_MAP.put(UnknownHostException.class, LocalStatusEnum.UNKNOWN_HOST_ERROR);
        STATUS_MAP.put(SSLHandshakeException.class, LocalStatusEnum.SSL_HANDSHAKE_ERROR);
        STATUS_MAP.put(ConnectException.class, LocalStatusEnum.CONNECT_ERROR);
        STATUS_MAP.put(SocketException.class, LocalStatusEnum.CONNECT_ERROR);
        STATUS_MAP.put(IOException.class, LocalStatusEnum.CONNECT_ERROR);
        STATUS_MAP.put(HttpException.class, LocalStatusEnum.CONNECT_ERROR);
        STATUS_MAP.put(SocketTimeoutException.class, LocalStatusEnum.CONNECT_TIMEOUT_ERROR);
        STATUS_MAP.put(JsonParseException.class, LocalStatusEnum.JSON_PARSE_ERROR);
        STATUS_MAP.put(JSONException.class, LocalStatusEnum.JSON_PARSE_ERROR);
        STATUS_MAP.put(JsonSyntaxException.class, LocalStatusEnum.JSON_PARSE_ERROR);
        STATUS_MAP.put(ServerException.class, LocalStatusEnum.SERVER_INTERNAL_ERROR);
        STATUS_MAP.put(NoNetworkException.class, LocalStatusEnum.NETWORK_ERROR);
    }

    public static Pair<Integer, String> resolveError(Throwable throwable) {
        // Connectivity wins over the exception type: while the device is offline, even a JSON
        // parse error resolves to NETWORK_ERROR.
        if (!NetworkUtils.isConnected()) {
            LocalStatusEnum networkError = LocalStatusEnum.NETWORK_ERROR;
            return new Pair<>(networkError.code(), networkError.message());
        }

        // getClass() gives the runtime class, so a NoNetworkException resolves through its own
        // entry to NETWORK_ERROR rather than through the ServerException entry.
        LocalStatusEnum enumStatus = STATUS_MAP.get(throwable.getClass());
        if (enumStatus == null) {
            enumStatus = LocalStatusEnum.UNKNOWN_ERROR;
        }

        return new Pair<>(enumStatus.code(), enumStatus.message());
    }
}
