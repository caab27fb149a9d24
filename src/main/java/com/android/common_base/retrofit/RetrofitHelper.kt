/*
 * Builds a Retrofit implementation of a service interface for a given base URL. Each call gets its
 * own OkHttp client, so different services can carry different interceptors. create sets fixed
 * timeouts and connection retry and adds the supplied interceptors in order. It then hands the
 * client to a fresh Retrofit builder that parses with Gson and offers both coroutine and RxJava2
 * call adapters.
 */
package com.android.common_base.retrofit

import androidx.annotation.NonNull
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 工具类，用于构建多服务接口,提高灵活性
 */
class RetrofitHelper {

    companion object {

        // A new builder on each use, so create calls share no base URL or adapter factories.
        private val retrofitBuilder: Retrofit.Builder get() = Retrofit.Builder()
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()) //设置使用Gson解析(记得加入依赖)

        /**
         * All three timeouts are counted in seconds, because create passes TimeUnit.SECONDS with
         * each of them.
         */
        private const val TIMEOUT_CONNECT = 30L
        private const val TIMEOUT_READ = 30L
        private const val TIMEOUT_WRITE = 30L
        val TAG = "RetrofitHelper"

        /**  @param interceptors 为网络请求增加拦截器
         */
        fun <T> create(@NonNull service: Class<T>, @NonNull url: String, vararg interceptors: Interceptor?): T =
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .apply {
                    interceptors.forEach {
                        // Interceptors run in the order they are given. A null entry throws a
                        // NullPointerException here instead of being skipped.
                        addInterceptor(it!!)
                    }
                }.build().let {
                    // The getter returns a new builder on each use, so the coroutine adapter is
                    // registered before the RxJava2 one. Retrofit asks adapter factories in the
                    // order they were added and uses the first one that handles the method's
                    // return type.
                    retrofitBuilder
                        .baseUrl(url)
                        .client(it)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(service)
                }

        /**
         * 包装一个全部信任证书的类
         */
        private class TrustAllCertificates : X509TrustManager {
            override fun checkClientTrusted(
                chain: Array<X509Certificate>,
                authType: String
            ) {
            }

            override fun checkServerTrusted(
                chain: Array<X509Certificate>,
                authType: String
            ) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        }

    }
}
