package app.ads

/**
 * Callbacks for one ad's lifecycle: shown, failed or closed.
 */
interface AdListener2 {

    abstract fun onShow()

    /**
     * Both message and code may be null, so handlers must accept either missing.
     */
    abstract fun onError(msg: String?, code: Int?)

    abstract fun onClose()
}
