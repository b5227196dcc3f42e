/*
 * Carries one plugin outcome: a numeric status, a message type, an optional error code, and a
 * message that is either already encoded as JSON text or a raw string quoted on demand. It renders
 * this as the JSON object passed to the page's callback. Each constructor picks the encoding for
 * its payload type, and getJSONString then chooses between the success and failure shapes by
 * status. JSCallbackContext sets keepCallback just before the result is rendered.
 */
package com.raltarex.motor.dweb.jsbrige;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSPluginResult {
    public final static int MESSAGE_TYPE_STRING = 1;
    public final static int MESSAGE_TYPE_JSON = 2;
    public final static int MESSAGE_TYPE_NUMBER = 3;
    public final static int MESSAGE_TYPE_BOOLEAN = 4;
    public final static int MESSAGE_TYPE_NULL = 5;
    public final static int MESSAGE_TYPE_ARRAYBUFFER = 6;
    public final static int MESSAGE_TYPE_BINARYSTRING = 7;

    private final int status;
    private final int messageType;
    private boolean keepCallback = false;
    private String errCode;
    private String strMessage;
    /**
     * Holds the JSON text of the payload; for the string constructors it stays null until
     * getMessage quotes strMessage.
     */
    private String encodedMessage;


    /**
     * Each constant's code is the number the page receives as "code"; msg is the default message
     * used by the one-argument constructor.
     */
    public enum Status {
        OK(0, "OK"),
        IO_EXCEPTION(1, "IO error"),
        INVALID_PLUGIN(2, "Invalid plugin"),
        INVALID_METHOD(3, "Invalid method"),
        JSON_EXCEPTION(4, "JSON error"),
        ERROR(6, "Error"),
        PROHIBIT_LOCATION_PERMISSION(101, "没有定位权限");

        Status(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int code;
        public String msg;
    }

    public JSPluginResult(Status status) {
        this(status, status.msg);
    }

    public JSPluginResult(Status status, String message) {
        this.status = status.code;
        // A null message is recorded as MESSAGE_TYPE_NULL; the text is quoted later by getMessage.
        this.messageType = message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_STRING;
        this.strMessage = message;
    }
    
    public JSPluginResult(Status status, String message, String errCode) {
        this.status = status.code;
        this.messageType = message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_STRING;
        this.strMessage = message;
        this.errCode = errCode;
    }

    public JSPluginResult(Status status, String message, int messageType) {
        this.status = status.code;
        this.messageType = messageType;
        // The message is stored unquoted as already-encoded text, so with MESSAGE_TYPE_JSON a
        // message like {"a":1} is inserted into the output as an object.
        this.encodedMessage = message;
    }

    public JSPluginResult(Status status, JSONArray message) {
        this.status = status.code;
        this.messageType = MESSAGE_TYPE_JSON;
        this.encodedMessage = message.toString();
    }

    public JSPluginResult(Status status, JSONObject message) {
        this.status = status.code;
        this.messageType = MESSAGE_TYPE_JSON;
        this.encodedMessage = message.toString();
    }

    public JSPluginResult(Status status, int i) {
        this.status = status.code;
        this.messageType = MESSAGE_TYPE_NUMBER;
        this.encodedMessage = "" + i;
    }

    public JSPluginResult(Status status, float f) {
        this.status = status.code;
        this.messageType = MESSAGE_TYPE_NUMBER;
        this.encodedMessage = "" + f;
    }


    public JSPluginResult(Status status, boolean b) {
        this.status = status.code;
        this.messageType = MESSAGE_TYPE_BOOLEAN;
        this.encodedMessage = Boolean.toString(b);
    }

    public JSPluginResult(Status status, byte[] data) {
        this(status, data, false);
    }

    public JSPluginResult(Status status, byte[] data, boolean binaryString) {
        this.status = status.code;
        this.messageType = binaryString ? MESSAGE_TYPE_BINARYSTRING : MESSAGE_TYPE_ARRAYBUFFER;
        // Bytes are Base64-encoded without line breaks and then quoted, so the bytes 1, 2, 3
        // become the JSON string "AQID".
        this.encodedMessage = JSONObject.quote(Base64.encodeToString(data, Base64.NO_WRAP));
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public String getMessage() {
        // Caches the quoted form, so later calls return the same text without escaping it again.
        if (this.encodedMessage == null) {
            this.encodedMessage = JSONObject.quote(strMessage);
        }

        return this.encodedMessage;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * 生成回调给JS的JSON字符串，失败时优先使用错误码
     *
     * @return JSON字符串
     */
    public String getJSONString() {
        String statusId = String.valueOf(status);
        if (Status.OK.code == status) {
            // Example: success(5) renders {"code":"0","data":5,"msg":"ok","keepCallback":false}.
            return "{\"code\":\"" + statusId
                    + "\",\"data\":"
                    + this.getMessage()
                    + ",\"msg\":\"ok\",\"keepCallback\":" + keepCallback + "}";
        }
        // On failure a non-empty errCode replaces the numeric status, so error("fail", "E1")
        // renders {"code":"E1","msg":"fail","keepCallback":false}. With no errCode, INVALID_METHOD
        // renders code "3" with msg "Invalid method", and no data field is written.
        return "{\"code\":\"" + (TextUtils.isEmpty(errCode) ? statusId : errCode)
                + "\",\"msg\":"
                + this.getMessage()
                + ",\"keepCallback\":" + keepCallback + "}";
    }

    public int getStatus() {
        return status;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setKeepCallback(boolean b) {
        this.keepCallback = b;
    }
}
