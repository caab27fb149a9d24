/*
 * Exercises LocaleUtils and SpanUtils on a Robolectric device configured as zh-rTW at xhdpi, so dp
 * values double into pixels and the device region is TW. The locale test maps region codes to
 * option numbers and shows that setTaiwanCode changes which code counts as Taiwan. The span tests
 * read back the spans SpanUtils puts on a TextView or Spannable, and the link test follows a click
 * through to the clipboard and a toast.
 */
package com.android.common_base.util

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.android.common_base.CommonBaseApp
import com.android.common_base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import spanutil.VerticalCenterSpan

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class, qualifiers = "zh-rTW-xhdpi")
class LocaleAndSpanTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun regionCodesMapToOptionsAndTheDeviceRegion() {
        val locale = LocaleUtils()
        // A lower-case tw and an upper-case US are both matched, and null yields option 1.
        assertEquals(14, locale.resolveOption("tw"))
        assertEquals(2, locale.resolveOption("US"))
        assertEquals(1, locale.resolveOption(null))
        assertTrue(locale.isGreaterChinaRegion(context))
        assertTrue(locale.isTaiwanOrHongKong(context))
        assertFalse(locale.isEnglishRegion(context))
        // After this the device's TW region no longer passes isGreaterChinaRegion, and "tw" falls
        // back to 1 like null.
        locale.setTaiwanCode("XX")
        assertFalse(locale.isGreaterChinaRegion(context))
        assertEquals(1, locale.resolveOption("tw"))
    }

    @Test
    fun spansTakeTheirSizesInPixelsOfThisScreen() {
        val view = TextView(context)
        SpanUtils.setIndent(context, view, "line", 16)
        val indent = (view.text as Spanned).getSpans(0, 4, LeadingMarginSpan::class.java).single()
        // 16 dp at xhdpi's density of 2 gives a 32 px leading margin.
        assertEquals(32, indent.getLeadingMargin(true))

        // The colour resource resolves to the value checked below, and 14 is the text size in dp.
        val text = SpanUtils.createCombinedSpan(context, "Hello world", 0, 5, R.color.color_32, 14, Typeface.BOLD, true)!!
        assertEquals(0xFF1E88E5.toInt(), text.getSpans(0, 5, ForegroundColorSpan::class.java).single().foregroundColor)
        assertEquals(Typeface.BOLD, text.getSpans(0, 5, StyleSpan::class.java).single().style)
        // dip = true means the 14 is scaled by density, which is why the paint below uses 28 px.
        assertTrue(text.getSpans(0, 5, AbsoluteSizeSpan::class.java).single().dip)
        val center = text.getSpans(0, 5, VerticalCenterSpan::class.java).single()
        val paint = TextPaint().apply { textSize = 28f }
        // The span measures with its own 28 px size, not the bare TextPaint passed in, so its
        // width matches Hello measured at 28 px.
        assertEquals(paint.measureText("Hello").toInt(), center.getSize(TextPaint(), text, 0, 5, null))
        assertEquals(0, text.getSpanStart(center))
    }

    @Test
    fun aLinkInTheTextCopiesItsUrl() {
        val view = TextView(context).apply { text = "网址https://example.com/a?b=1详情" }
        SpanUtils.linkifyUrls(context, view)
        val text = view.text as Spanned
        val link = text.getSpans(0, text.length, SpanUtils.LinkClickSpan::class.java).single()
        // The link covers the URL only, ending where the Chinese text after the query string
        // begins.
        assertEquals("https://example.com/a?b=1", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // Clicking copies the URL to the clipboard and shows the toast checked below.
        link.onClick(view)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.com/a?b=1", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        assertTrue(SpanUtils.isUrl("http://a.b/c"))
        assertFalse(SpanUtils.isUrl("a.b/c"))
        // A URL must be the whole string: text without a scheme fails, and so does a URL followed
        // by words.
        assertFalse(SpanUtils.isUrl("http://a.b/c and more"))
        // At least one digit is needed between the parentheses; isBlank accepts only whitespace
        // such as spaces and tabs.
        assertTrue(SpanUtils.isNumberInParens("(12)") && !SpanUtils.isNumberInParens("()"))
        assertTrue(SpanUtils.isBlank(" \t") && !SpanUtils.isBlank(" a"))
    }

    @Test
    fun aReversedRangeOrEmptyTextGetsNoSpan() {
        val text = android.text.SpannableString("abc")
        // Start 2 lies past end 1, so no span of any kind is set.
        SpanUtils.setClickSpan(text, 2, 1, 0) {}
        assertEquals(0, text.getSpans(0, 3, Any::class.java).size)
        val view = TextView(context)
        SpanUtils.setTextClickSpan(view, 0, 1, 0) {}
        // A view with empty text is left as plain text.
        assertFalse(view.text is Spanned)
    }
}
