/*
 * Holds one process-wide SSLSocketFactory built from an optional PKCS12 client-certificate store
 * and its password. DLRequest rebuilds it on creation and reads it for each HTTPS connection. The
 * build makes a TLSv1.2 context whose key managers come from the loaded store and whose trust
 * managers come from the platform defaults. The field is replaced only when the whole build
 * succeeds.
 */
package com.seldetia.decorelink.net.util

import com.seldetia.decorelink.base.util.Logger
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

object HttpsUtils {

    private var sslSocketFactory: SSLSocketFactory? = null

    fun initSslSocketFactory(
        is509CertificateStream: InputStream?,
        certificatePassword: String?,
    ) {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            var trustManagerList: Array<TrustManager>? = null
            var keyStore: KeyStore? = null
            try {
                keyStore = KeyStore.getInstance("PKCS12")
                // A null stream gives an empty keystore, which happens in DLRequest's default
                // mode; the stream is closed in the finally block whether loading works or not.
                keyStore.load(is509CertificateStream, certificatePassword?.toCharArray())

                // 信任证书库
                val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                CertificateFactory.getInstance("X.509")
                val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
                // A null KeyStore makes the factory use the platform's default trust anchors, so
                // the loaded store is used only for the client side.
                tmf.init(null as KeyStore?)
                trustManagerList = tmf.trustManagers
            } catch (e: CertificateException) {
                e.printStackTrace()
                Logger.info("initSslSocketFactory:CertificateException" + e.message)
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.info("initSslSocketFactory:IOException " + e.message)
            } catch (e: NoSuchAlgorithmException) {
                Logger.info("initSslSocketFactory:NoSuchAlgorithmException " + e.message)
                e.printStackTrace()
            } finally {
                closeStream(is509CertificateStream)
            }
            // The same password that opened the store must unlock its private keys.
            val keyStoreChars = certificatePassword?.toCharArray()
            val keyManagerAlgorithm = KeyManagerFactory.getDefaultAlgorithm()
            val kmf = KeyManagerFactory.getInstance(keyManagerAlgorithm)
            kmf.init(keyStore, keyStoreChars)
            sslContext.init(kmf.keyManagers, trustManagerList, null)
            // This runs only when every step succeeded, so a failed call keeps the previous
            // factory, or null on the first call.
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            Logger.info("initSslSocketFactory " + e.message)
            e.printStackTrace()
        }
    }

    private fun closeStream(inputStream: InputStream?) {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            Logger.info("initSslSocketFactory:IOException " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Returns null until one initSslSocketFactory call has succeeded.
     */
    fun getSslSocketFactory(): SSLSocketFactory? {
        return sslSocketFactory
    }

}
