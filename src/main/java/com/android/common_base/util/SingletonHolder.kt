/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.android.common_base.util

object SingletonHolder
