/*
 * Data record with an id, a name, a description, and an image given by path and URL.
 */
package com.dalvano.module_advertising.bean

data class AdYmhdBean(
    val id: Long,
    val name: String,
    val imgPath: String,
    val imgUrl: String,
    val description: String
)
