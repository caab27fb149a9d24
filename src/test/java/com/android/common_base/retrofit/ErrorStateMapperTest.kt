/*
 * Checks which message each failure type maps to, and that postErrorState posts nothing for a null
 * failure while toStateBean still builds an ERROR state for it.
 */
package com.android.common_base.retrofit

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.common_base.bean.StateBean
import enums.LoadType
import org.apache.http.conn.ConnectTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorStateMapperTest {

    /**
     * Posts into a fresh LiveData and idles the main looper so the posted value is delivered
     * before it is read.
     */
    private fun posted(e: Throwable?): StateBean? {
        val state = MutableLiveData<StateBean>()
        ErrorStateMapper.postErrorState(e, state)
        shadowOf(Looper.getMainLooper()).idle()
        return state.value
    }

    @Test
    fun eachFailurePostsItsErrorState() {
        assertEquals(StateBean(LoadType.ERROR, "An unresolvable network access address"), posted(UnknownHostException("x")))
        val timeout = "Connection timed out. Please check network Settings or try again"
        assertEquals(timeout, posted(SocketTimeoutException())!!.message)
        // Both timeout types map to one message.
        assertEquals(timeout, posted(ConnectTimeoutException())!!.message)
        assertEquals("The corresponding file cannot be found", posted(NoClassDefFoundError())!!.message)
        // Other exceptions pass their own message through.
        assertEquals("disk full", posted(IllegalStateException("disk full"))!!.message)
    }

    @Test
    fun noFailurePostsNothingAndMapsToAnEmptyMessage() {
        assertNull(posted(null))
        // toStateBean turns null into an empty message but an exception without a message into a
        // null one.
        assertEquals(StateBean(LoadType.ERROR, ""), ErrorStateMapper.toStateBean(null))
        assertEquals(StateBean(LoadType.ERROR, null), ErrorStateMapper.toStateBean(RuntimeException()))
    }
}
