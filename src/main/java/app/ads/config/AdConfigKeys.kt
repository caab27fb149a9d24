/*
 * Holds two compile-time constant string keys for ad configuration entries.
 */
package app.ads.config

object AdConfigKeys {
    const val adConfigByYmhdKey = "AD_CONFIG_BY_YMHD_STRING"
    const val adConfigByServiceKey = "AD_CONFIG_BY_SERVICE_STRING"
}
