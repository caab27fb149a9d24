/*
 * Builds styled and clickable text for TextViews: color, size, style, indent and click spans over
 * character ranges, plus web addresses that copy themselves to the clipboard when tapped. Most
 * helpers wrap a string in a new SpannableString, set spans over [start, end), and either return
 * the result or assign it to the view. The clickable helpers also install LinkMovementMethod,
 * without which a TextView does not pass taps to a ClickableSpan. Where SizeUtils converts units,
 * it uses the application context from CommonBaseApp rather than the context argument.
 */
package com.android.common_base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.android.common_base.CommonBaseApp
import com.android.common_base.R
import sizeutil.SizeUtils
import spanutil.VerticalCenterSpan
import java.util.regex.Pattern

object SpanUtils {

    /**
     * Only reversed ranges are rejected. start equal to end gets through, and an index past the
     * string makes setSpan throw. The click fires only once the text sits in a TextView with
     * LinkMovementMethod.
     */
    fun setClickSpan( spannableString: SpannableString,start:Int,end:Int, color: Int, block: () -> Unit) {
        if (start > end) {
            return
        }
        spannableString.setSpan(
            NoUnderlineClickSpan(block, color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Rebuilds from the plain string, so any spans already on the view's text are dropped and only
     * this one remains. A null view or empty text leaves the view untouched.
     */
    fun setTextClickSpan(view: TextView?,start:Int, end:Int ,color: Int, block: () -> Unit){
        view?.let{
            if (!TextUtils.isEmpty(view.text.toString())) {
                val mSb = view.text.toString()
                val mBuilder = SpannableString(mSb)
                mBuilder.setSpan(
                    ColorClickSpan(block, color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                view.text = mBuilder
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * The clip label is fixed and the text is passed through as given, then a toast is shown once
     * setPrimaryClip returns.
     */
    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
        "复制成功".showToast()
    }

    fun setIndent(context: Context?,textView: TextView,s:String?,indentDp:Int) {
        // Indents every line by indentDp. The span runs over the whole string, so for example 16
        // shifts each line 16dp, converted to pixels with the app context and not with the
        // argument.
        val spannableStr = SpannableString(s)
        val leadingMarginSpan = LeadingMarginSpan.Standard(
            SizeUtils.dp2px(CommonBaseApp.baseApp,indentDp),
            0
        )
        spannableStr.setSpan(
            leadingMarginSpan,
            0,
            spannableStr.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannableStr
    }

    /**
     * 设置局部文本颜色
     * @param text 原始文本
     * @param start 转色的开始位置
     * @param end 转色的结束位置
     * @param color 转色的颜色
     */
    fun createColoredText(context: Context,text:String?,start:Int,end:Int,color:Int): SpannableString {
        // color is a resource id resolved through getColor, not a color value. With
        // INCLUSIVE_EXCLUSIVE and start 2, end 5, characters 2 to 4 are colored, and text later
        // inserted at start also takes the color.
        val spannable = SpannableString(text)
        val colorSpan = ForegroundColorSpan(context.resources.getColor(color))
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 设置局部文本大小
     * @param text 原始文本
     * @param start 转化的开始位置
     * @param end 转化的结束位置
     * @param size 转化的大小
     */
    fun createSizedText(context: Context?, text:String?, start:Int, end:Int, size:Int): SpannableString {
        val spannable = SpannableString(text)
        // size is in sp and is converted to pixels with the application context, so the context
        // argument plays no part.
        val sizeSpan = AbsoluteSizeSpan(SizeUtils.sp2px(CommonBaseApp.baseApp,size))
        spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 设置局部文本的字体样式,如加粗和斜体
     * @param s 原始文本
     * @param start 转化的开始位置
     * @param end 转化的结束位置
     * @param style 字体样式
     */
    fun createStyledText(context: Context?, s: String?, start: Int, end: Int, style: Int): SpannableString {
        val spannable = SpannableString(s)
        // style is a Typeface style constant such as BOLD or ITALIC.
        val styleSpan = StyleSpan(style)
        spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 设置局部文本的前景色，字体大小，字体样式,文本是否居中
     * @param s 原始文本
     * @param start 转化的开始位置
     * @param end 转化的结束位置
     * @param color 转化的颜色
     * @param size 转化的大小
     * @param style 字体样式
     * @param centerVertically 是否垂直居中
     */
    fun createCombinedSpan(context: Context, s: String?, start: Int, end: Int, color: Int, size: Int, style: Int, centerVertically:Boolean): SpannableString? {
        val spannable = SpannableString(s)

        // -1 skips a span. color is a resource id, not a color value.
        if (color!=-1){
            val colorSpan = ForegroundColorSpan(context.resources.getColor(color))
            spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (style!=-1){
            val styleSpan = StyleSpan(style)
            spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (size!=-1){
            // true makes size a dip value, so 16 means 16dp here, whereas createSizedText treats
            // its size as sp.
            val sizeSpan = AbsoluteSizeSpan(size,true)
            spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // This span reads color and size without checking for -1, so with centerVertically set both
        // must be real values.
        if (centerVertically){
            // VerticalCenterSpan receives size converted from sp to pixels and the resolved color
            // value.
            val sizeSpan = VerticalCenterSpan(SizeUtils.sp2px(CommonBaseApp.baseApp,size),context.resources.getColor(color))
            spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The result is never null, despite the nullable return type.
        return spannable
    }

    /**
     * Paints the given color value, not a resource id, and turns off the underline that
     * ClickableSpan's default drawing switches on.
     */
    class NoUnderlineClickSpan(
        private val block: () -> Unit,
        private val color: Int
    ) :
        ClickableSpan() {

        override fun onClick(view: View) {
            block.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            //设置文字颜色
            ds.color = color
            ds.isUnderlineText = false // 不显示下划线
        }
    }

    /**
     * Works like NoUnderlineClickSpan but keeps the underline set by super.updateDrawState.
     */
    class ColorClickSpan(private val block: () -> Unit, private val color: Int) :
        ClickableSpan() {

        override fun onClick(view: View) {
            block.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            //设置文字颜色
            ds.color = color
        }
    }

    /**
     * 网址匹配正则
     */
    private const val URL_PATTERN = "https?://(?:[-\\w.]|(?:%[\\da-fA-F]{2}))+[^\\u4e00-\\u9fa5\\s]+[\\w-_/?&=#%:]{0}"

    /**
     * Keeps the whole string and the match bounds, so a tap copies exactly the matched address to
     * the clipboard instead of opening it.
     */
    class LinkClickSpan(private val context: Context, private val s:String, private val start:Int, private val end:Int):
        ClickableSpan() {
        override fun onClick(widget: View) {
            val url = s.substring(start, end)
            copyToClipboard(context,url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The link color comes from a resource on every redraw.
            ds.color =  context.resources.getColor(R.color.color_32)
        }
    }

    /**
     * Each regex match gets its own LinkClickSpan. Like setTextClickSpan, this rebuilds from plain
     * text, so earlier spans on the view are dropped.
     */
    fun linkifyUrls(context: Context, view: TextView?) {
        view?.let {
            if (!TextUtils.isEmpty(view.text.toString())) {
                val mSb = view.text.toString()
                val matcher = Pattern.compile(URL_PATTERN).matcher(mSb)
                val mBuilder = SpannableString(view.text.toString())
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // Skips zero-length matches, which would otherwise produce empty spans.
                    if (start >= 0 && end > start) {
                        mBuilder.setSpan(LinkClickSpan(context,mSb,start, end), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                view.text = mBuilder
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    fun isUrl(text: String?): Boolean {
        return Pattern.compile(URL_PATTERN).matcher(text).matches()
    }

    /**
     * Whole-string match on digits in parentheses: "(12)" is true, while "(12) x", "()" and "(-1)"
     * are false.
     */
    fun isNumberInParens(text: String):Boolean {
        val pattern = Pattern.compile("\\([0-9]+\\)")
        return pattern.matcher(text).matches()
    }

    fun isBlank(s: String?): Boolean {
        if (s == null) return true

        for (i in 0 until s.length) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
        }
        return true
    }
}
