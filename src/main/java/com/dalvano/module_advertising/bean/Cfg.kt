/*
 * Declares Cfg as an empty class with no members or state.
 */
package com.dalvano.module_advertising.bean

class Cfg
