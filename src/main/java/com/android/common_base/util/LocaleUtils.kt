/*
 * Holds region codes and a language code as mutable strings, maps a code to a numbered language
 * option, and checks the device's country against the stored codes. resolveOption and the three
 * region checks read the same code fields, so a setter call changes the result of every later
 * check on that instance. The option numbers are fixed and exposed only through getters.
 * updateAppLocale stands apart from the rest and pushes a locale into the system configuration
 * through reflection.
 */
package com.android.common_base.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * State belongs to each instance, so two instances can give different answers once setters have
 * run on one of them.
 */
class LocaleUtils {

    private var chinaCode = "CN"
    private var taiwanCode = "TW"
    private var hongKongCode = "HK"
    private var usCode = "US"

    private var languageCode = "en"

    // 语言选项编号
    private val option1 = 1

    private val option2 = 2

    private val option3 = 3

    private val option4 = 4

    private val option5 = 5

    private val option6 = 6

    private val option7 = 7

    private val option8 = 8

    private val option9 = 9

    private val option10 = 10

    private val option11 = 11

    private val option12 = 12

    private val option13 = 13

    private val option14 = 14

    private val option15 = 15

    private val option16 = 16

    private val option17 = 17

    private val option18 = 18

    private val option19 = 19

    private val option20 = 20

    private val option21 = 21

    private val option22 = 22

    private val option23 = 23

    private val option24 = 24

    private val option25 = 25

    private val option26 = 26

    private val option27 = 27

    private val option28 = 28

    private val option29 = 29

    private val option30 = 30

    private val option31 = 31

    private val option32 = 32

    private val option33 = 33

    private val option34 = 34

    private val option35 = 35

    private val option36 = 36

    private val option37 = 37

    private val option38 = 38

    fun getLanguageCode() = languageCode

    fun getChinaCode() = chinaCode

    fun getHongKongCode() = hongKongCode

    fun getTaiwanCode() = taiwanCode

    fun getUsCode() = usCode

    fun setLanguageCode(code: String) {
        languageCode = code
    }

    fun setUsCode(code: String) {
        usCode = code
    }

    fun setTaiwanCode(code: String) {
        taiwanCode = code
    }

    fun setHongKongCode(code: String) {
        hongKongCode = code
    }

    fun setChinaCode(code: String) {
        chinaCode = code
    }

    /**
     * Comparisons ignore case and run in order: China, then US, then Taiwan or Hong Kong. For
     * example, "tw" or "HK" gives 14 and "us" gives 2. A null or unmatched name such as "JP" falls
     * through to 1, the same value as China, because equals with a null argument returns false.
     */
    fun resolveOption(langName: String?): Int {
        return when {
            chinaCode.equals(langName, true) -> {
                option1
            }
            usCode.equals(langName, true) -> {
                option2
            }
            taiwanCode.equals(langName, true)
                    || hongKongCode.equals(langName, true) -> {
                option14
            }
            else -> {
                //默认与大陆区域相同
                option1
            }
        }
    }

    /**
     * 获取设备国家区域
     */
    fun getCountryCode(context: Context): String = context.resources.configuration.locale.country

    /**
     * 是否是大中华区域
     */
    fun isGreaterChinaRegion(context: Context): Boolean {
        // The country from Locale is an upper-case code or empty. The comparisons below are
        // case-sensitive, unlike resolveOption, so a code stored through a setter as "cn" would
        // never match "CN".
        val countryCode = getCountryCode(context)
        return (chinaCode.equals(countryCode)
                || taiwanCode.equals(countryCode)
                || hongKongCode.equals(countryCode))
    }

    /**
     * 是否是英语区域
     */
    fun isEnglishRegion(context: Context): Boolean {
        // A locale with no region gives an empty country, which matches neither the US code nor
        // the language code with their defaults "US" and "en".
        val countryCode = getCountryCode(context)
        return (usCode.equals(countryCode)
                || languageCode.equals(countryCode))
    }

    /**
     * 是否是台湾 or 香港区域
     */
    fun isTaiwanOrHongKong(context: Context): Boolean {
        // Same case-sensitive comparison as isGreaterChinaRegion, without the China code.
        val countryCode = getCountryCode(context)
        return (taiwanCode.equals(countryCode)
                || hongKongCode.equals(countryCode))
    }

    fun getOption8() = option8


    fun getOption1() = option1

    fun getOption2() = option2

    fun getOption3() = option3

    fun getOption4() = option4

    fun getOption5() = option5

    fun getOption6() = option6

    fun getOption7() = option7

    fun getOption9() = option9

    fun getOption10() = option10

    fun getOption11() = option11

    fun getOption12() = option12

    fun getOption13() = option13

    fun getOption14() = option14

    fun getOption15() = option15

    fun getOption16() = option16

    fun getOption17() = option17

    fun getOption18() = option18

    fun getOption19() = option19

    fun getOption20() = option20

    fun getOption21() = option21

    fun getOption22() = option22

    fun getOption23() = option23

    fun getOption24() = option24

    fun getOption25() = option25

    fun getOption26() = option26

    fun getOption27() = option27

    fun getOption28() = option28

    fun getOption29() = option29

    fun getOption30() = option30

    fun getOption31() = option31

    fun getOption32() = option32

    fun getOption33() = option33

    fun getOption34() = option34

    fun getOption35() = option35

    fun getOption36() = option36

    fun getOption37() = option37

    fun getOption38() = option38

    /**
     * 更新app的语言的方法
     */
    fun updateAppLocale(locale: Locale?) {
        // Every step goes through reflection. It gets the activity manager object, fetches its
        // configuration, writes that object's locale and userSetLocale fields, then passes the
        // same object back to updateConfiguration. A missing class, method or field at any step
        // throws, and the catch below ends the call.
        try {
            // 获取ActivityManagerNative对象
            val clazzActivityManager = Class.forName("android.app.ActivityManagerNative")
            // getDefault is static, so invoke ignores the class passed as the receiver.
            val objectActivityManager = clazzActivityManager
                .getMethod("getDefault")
                .invoke(clazzActivityManager)
            // 获取当前配置信息
            val objectConfig = objectActivityManager.javaClass
                .getMethod("getConfiguration")
                .invoke(objectActivityManager)
            // 改变配置中的locale对象
            objectConfig.javaClass.getDeclaredField("locale").set(objectConfig, locale)
            // 标记为用户设置的语言
            objectConfig.javaClass.getDeclaredField("userSetLocale")
                .setBoolean(objectConfig, true)
            // 调用语言变化方法
            objectActivityManager.javaClass
                .getMethod("updateConfiguration", Configuration::class.java)
                .invoke(objectActivityManager, objectConfig)
        } catch (e: Exception) {
            // Failure is only printed, so the caller gets no result telling whether the locale
            // changed.
            e.printStackTrace()
        }
    }
}
