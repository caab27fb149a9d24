package androidx.lifecycle

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Builds a [CoroutineLiveData] that runs [block] in [context], with [timeout] passed on in
 * milliseconds.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun <T> liveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeout: Duration,
    block: suspend LiveDataScope<T>.() -> Unit
): LiveData<T> = CoroutineLiveData(context, timeout.toMillis(), block)
