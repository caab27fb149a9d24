package app.ads

/**
 * Callbacks for one ad's lifecycle: loaded, failed or dismissed.
 */
interface AdEventListener {

    /**
     * Closing is reported here, apart from failure, which goes to onError.
     */
    abstract fun onDismissed()

    /**
     * Both message and code may be null, so handlers must accept either missing.
     */
    abstract fun onError(msg: String?, code: Int?)

    abstract fun onLoaded()
}
