/*
 * Gson model of an IP geolocation result; with every field defaulted, missing JSON keys keep empty
 * or zero values, and key "as" maps to asString.
 */
package com.cc.module_material.bean

import com.google.gson.annotations.SerializedName

data class CountryInfo(
    val query: String = "",
    val status: String = "",
    val country: String = "",
    val countryCode: String = "",
    val region: String = "",
    val regionName: String = "",
    val city: String = "",
    val zip: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val timezone: String = "",
    val isp: String = "",
    val org: String = "",

    @SerializedName("as")
    val asString: String = "",
)
