package com.android.common_base.retrofit

/**提前定义好两种请求结果
 * Success: 成功数据
 * Error: 数据失败
 */
sealed class RequestResult<out R> {
    data class Success<out R>(val response: R) : RequestResult<R>()
    /**
     * Typed on Nothing, so with covariant R one Error fits any RequestResult<R>.
     */
    data class Error(val exception: Exception) : RequestResult<Nothing>()
}
