/*
 * Ad image address with a string order defaulting to "0".
 */
package com.cc.module_material.bean

data class AdInfo(
    val imgUrl:String,
    val order:String = "0",
)
