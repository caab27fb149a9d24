/*
 * Declares Google, the empty type held by the google field of Adv.
 */
package com.dalvano.module_advertising.bean

class Google
