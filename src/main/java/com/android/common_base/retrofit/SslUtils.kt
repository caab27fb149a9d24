package com.android.common_base.retrofit

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object SslUtils {

    /** A TLS socket factory that accepts every certificate, as RetrofitHelper's trust manager does. */
    fun getSSLSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(RetrofitHelper.Companion.TrustAllCertificates()), SecureRandom())
        }.socketFactory
}
