/*
 * Thread helpers: a ThreadLocal getter that fills an empty slot on first use, and a Thread factory
 * that applies only the options given.
 */
package app.concurrent

inline fun <T> ThreadLocal<T>.getOrSet(action: () -> T): T {
    var value = this.get()
    // A stored null counts as missing, so an action that returns null runs again on every call.
    if (value == null) {
        value = action()
        this.set(value)
    }
    return value
}

fun newThread(
        start: Boolean = true, daemon: Boolean = false, contextClassLoader: ClassLoader? = null,
        name: String? = null, priority: Int = -1, block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon)
        thread.isDaemon = true
    // The default of -1 keeps the inherited priority, and setPriority throws for any value above
    // MAX_PRIORITY.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    return thread
}
