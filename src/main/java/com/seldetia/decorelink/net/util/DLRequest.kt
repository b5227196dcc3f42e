/*
 * Sends POST requests with a byte body to a path under the configured cloud URL and reports each
 * outcome to a DLNetCallBack. create() builds an instance and rebuilds the process-wide socket
 * factory in HttpsUtils from the engine configuration, so each call affects every instance.
 * postJson and postBytes feed sendRelative, which goes through openConnection, then sendRequest,
 * then readAll. The work runs on the caller's thread and blocks until the response is read or a
 * timeout hits. The content type set through setContentType stays on the instance for all later
 * posts.
 */
package com.seldetia.decorelink.net.util

import com.seldetia.decorelink.DLEngineImp
import com.seldetia.decorelink.base.util.HexUtil.toHexString
import com.seldetia.decorelink.base.util.Logger
import com.seldetia.decorelink.gson.DeCoreLinkGson
import com.seldetia.decorelink.net.DLNetCallBack
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class DLRequest private constructor() {

    companion object {
        fun create(): DLRequest {
            val request = DLRequest()
            request.initSsl()
            return request
        }

    }

    private var useDefaultSsl = false
    private var method: String = "POST"
    private var contentType: String = "application/octet-stream"

    private fun initSsl() {
        try {
            // When appKey is null or empty, no stream is opened and HttpsUtils gets a null stream;
            // otherwise appKey names an asset read as the certificate store, with token as its
            // password.
            useDefaultSsl = DLEngineImp.instance.configure.appKey.isNullOrEmpty()
            val inputStream = if (!useDefaultSsl && DLEngineImp.instance.configure.context?.assets != null)  DLEngineImp.instance.configure.context?.assets!!.open(DLEngineImp.instance.configure.appKey ?: "") else null
            HttpsUtils.initSslSocketFactory(inputStream, DLEngineImp.instance.configure.token)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun sendRelative(path: String, body: ByteArray?, callback: DLNetCallBack?) {
        sendRequest(DLEngineImp.instance.configure.cloudUrl + path, body, callback)
    }

    private fun sendRequest(url: String, body: ByteArray?, callback: DLNetCallBack?) {
        val connection = openConnection(url)
        // openConnection returns null only when building or opening the URL threw an IOException,
        // so the caller gets -1.
        if (connection == null) {
            callback?.onFailure(-1, NullPointerException("无法创建连接，请检查接口地址是否正确"))
            return
        }

        // These defaults feed the decision in the finally block, so any path that never sets code
        // ends as a failure.
        var code = -1
        var data: ByteArray? = null
        try {
            connection.setRequestProperty("Content-Type", contentType)
            // The factory is attached to HTTPS connections in both modes when one was built; it can
            // be null if initialisation failed.
            if (connection is HttpsURLConnection) {
                HttpsUtils.getSslSocketFactory()?.let { connection.sslSocketFactory = it }
            }
            // getOutputStream only works because openConnection set doOutput to true.
            connection.connect()
            val outputStream = connection.outputStream
            outputStream.write(body)
            outputStream.flush()
            outputStream.close()
            // For a non-200 status the error stream is read, so that body is still logged, but
            // only exactly 200 counts as success; a 201 reaches onFailure with code 201.
            val stream =
                if (connection.responseCode != HttpURLConnection.HTTP_OK) connection.getErrorStream() else connection.getInputStream()
            data = readAll(stream)
            code = connection.responseCode
            Logger.info(url + " 接口响应，状态码:" + code + ",网络请求结果：" + data.toHexString())
        } catch (e: Exception) {
            Logger.info(url + " 接口请求失败，错误原因:" + e.message)
            // Every exception maps to 400, so the caller cannot tell a transport failure from a
            // real HTTP 400.
            code = 400
            e.printStackTrace()
        } finally {
            connection.disconnect()
            if (callback != null) {
                if (code != 200) {
                    callback.onFailure(code, Exception("网络请求失败"))
                } else {
                    callback.onSuccess(code, data)
                }
            }
        }
    }

    /**
     * Copies the whole stream into memory in 8 KB chunks and returns null if reading throws.
     */
    private fun readAll(inputStream: InputStream?): ByteArray? {
        var data: ByteArray? = null
        val bufferedInputStream = BufferedInputStream(inputStream)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bufferedOutputStream = BufferedOutputStream(byteArrayOutputStream)
        val buffer = ByteArray(1024 * 8)
        var length = 0
        try {
            // read returns -1 at end of stream, which ends the loop.
            while (bufferedInputStream.read(buffer).also { length = it } > 0) {
                bufferedOutputStream.write(buffer, 0, length)
            }
            bufferedOutputStream.flush()
            data = byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing the buffered writer also closes the byte array stream, but the bytes were
            // already taken.
            closeQuietly(bufferedOutputStream)
            closeQuietly(bufferedInputStream)
        }
        return data
    }

    private fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun openConnection(url: String): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val requestUrl = URL(url)
            // The HTTPS branch is chosen when the lowercased URL contains "https" anywhere; in
            // default mode the shared factory is set here, and sendRequest sets it again before
            // connecting.
            connection = if (url.lowercase(Locale.ROOT).contains("https")) {
                val httpsConnection = (requestUrl.openConnection() as HttpsURLConnection)
                if (useDefaultSsl) {
                    httpsConnection.sslSocketFactory = HttpsUtils.getSslSocketFactory()
                }
                httpsConnection
            } else {
                requestUrl.openConnection() as HttpURLConnection
            }
            // Connect and read each get their own 15 s limit.
            connection.connectTimeout = 15 * 1000 // 15秒
            connection.readTimeout = 15 * 1000 // 15秒

            // method stays "POST" because nothing in the class changes it.
            connection.requestMethod = method

            connection.doInput = true
            connection.doOutput = true

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return connection

    }

    fun postJson(path: String, o: Any?, callback: DLNetCallBack?) {
        // The body is JSON in UTF-8, but the Content-Type header stays application/octet-stream
        // unless setContentType was called first.
        val jsonString: String = DeCoreLinkGson().toJson(o).toString()
        Logger.info("JSON请求参数：${jsonString}")
        val body = jsonString.toByteArray(StandardCharsets.UTF_8)
        sendRelative(path, body, callback)
    }

    fun postBytes(path: String, param: ByteArray, callback: DLNetCallBack?) {
        sendRelative(path, param, callback)
    }

    /**
     * Returns this for chaining, e.g.
     * DLRequest.create().setContentType("application/json").postJson(path, o, cb).
     */
    fun setContentType(type: String): DLRequest {
        this.contentType = type
        return this
    }
}
