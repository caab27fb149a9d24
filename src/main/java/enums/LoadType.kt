package enums

/** Why a list loads (a refresh or the next page), and the error state of a load. */
enum class LoadType {
    REFRESH,
    LOAD_MORE,
    /**
     * ERROR marks a failed load, not a kind of load.
     */
    ERROR
}
