/*
 * Turns a failure from a network call into an error StateBean whose message fits the kind of
 * failure. postErrorState posts the bean to a LiveData, while toStateBean returns it. Both hold
 * the same list of messages, so a message changed in one must also be changed in the other.
 */
package com.android.common_base.retrofit

import androidx.lifecycle.MutableLiveData
import com.android.common_base.bean.StateBean
import com.google.gson.JsonParseException
import enums.LoadType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.HttpException

//异常状态映射
object ErrorStateMapper {

    /**
     * When e is null nothing is posted. postValue may be called from any thread, and if several
     * values are posted before the main thread runs, observers see only the last one.
     */
    fun postErrorState(e : Throwable?, loadState : MutableLiveData<StateBean>){
        e?.let {
            // The first matching branch wins, so a branch added for a supertype must go below its
            // subtypes. Any other throwable keeps its own message, which can be null.
            when(e){
                is HttpException -> loadState.postValue(StateBean(LoadType.ERROR,"The network is abnormal. Check the network Settings"))

                is ConnectException ->  loadState.postValue(StateBean(LoadType.ERROR,"The connection is abnormal. Please check the network Settings"))

                is UnknownHostException -> loadState.postValue(StateBean(LoadType.ERROR,"An unresolvable network access address"))

                is JsonParseException -> loadState.postValue(StateBean(LoadType.ERROR,"Data parsing failure"))

                is NoClassDefFoundError -> loadState.postValue(StateBean(LoadType.ERROR,"The corresponding file cannot be found"))

                is ConnectTimeoutException, is SocketTimeoutException ->loadState.postValue(StateBean(LoadType.ERROR,"Connection timed out. Please check network Settings or try again"))

                else -> loadState.postValue(StateBean(LoadType.ERROR,it.message))
            }
        }
    }

    /**
     * 和上面基本相同 唯一区别这里只是为了返回值
     */
    fun toStateBean(e: Throwable?) = e?.let {
        // Uses the same mapping as above, but a null throwable still yields an error bean, with an
        // empty message.
        when (e) {
            is HttpException -> StateBean(LoadType.ERROR, "The network is abnormal. Check the network Settings")
            is ConnectException -> StateBean(LoadType.ERROR, "The connection is abnormal. Please check the network Settings")
            is UnknownHostException -> StateBean(LoadType.ERROR, "An unresolvable network access address")
            is JsonParseException -> StateBean(LoadType.ERROR, "Data parsing failure")
            is NoClassDefFoundError -> StateBean(LoadType.ERROR, "The corresponding file cannot be found")
            is ConnectTimeoutException, is SocketTimeoutException ->
                StateBean(LoadType.ERROR, "Connection timed out. Please check network Settings or try again")
            else -> StateBean(LoadType.ERROR, e.message)
        }
    } ?: StateBean(LoadType.ERROR, "")

}
