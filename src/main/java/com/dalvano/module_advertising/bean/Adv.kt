/*
 * Wraps the Google settings held in AdConfigBean's adv field.
 */
package com.dalvano.module_advertising.bean

data class Adv(
    val google: Google
)
