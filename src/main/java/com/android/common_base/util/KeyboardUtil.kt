package com.android.common_base.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.android.common_base.CommonBaseApp

class KeyboardUtil () {
    private var keyboardHeight: Int = 0
    interface OnSoftInputChangedListener {
        /**
         * 键盘高度变化监听
         * @param height 当前键盘高度
         */
        fun onSoftInputChanged(height: Int)
    }

    /**
     * 获取键盘高度
     * @param activity  Activity
     * @return 键盘打开时，返回键盘高度。
     */
    private fun getKeyboardHeight(activity: Activity): Int {
        val contentView = activity.findViewById<View>(android.R.id.content)
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        // The keyboard height is how far the visible window frame ends above the bottom of the
        // content view. This gives 0 when nothing covers the window.
        return contentView.bottom - rect.bottom
    }

    /**
     * 清除输入法view的焦点
     * 防止 inputmanager 导致的内存泄漏
     * @param context context
     */
    fun clearFocusedViewReferences(context: Context?) {
        if (context == null) {
            return
        }
        val imm = CommonBaseApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        var i = 0
        // The three fields of the input method manager are tried in order. The loop stops at the
        // first one holding a View from another context, so later fields are left alone.
        while (i <= 2) {
            try {
                val f = imm.javaClass.getDeclaredField(arr[i])
                if (f != null) {
                    if (!f.isAccessible) {
                        f.isAccessible = true
                    }
                    // A field holding null or a non-View is skipped, and the loop goes on to the
                    // next name.
                    val fieldValue = f[imm]
                    if (fieldValue != null && fieldValue is View) {
                        // 获取到savedview
                        // The context must be the same instance, not just equal, and only then is
                        // the reference cleared.
                        if (fieldValue.context === context) {
                            // 与参数相同，则清除该savedview。
                            // 清除该savedview， 当获取到的savedview上下文与
                            // 关闭的activity上下文相同时，清除该savedview
                            f[imm] = null
                        } else {
                            // 上下文不同，停止清除
                            break
                        }
                    }
                }
            } catch (t: Throwable) {
                // 防止不同版本的imm实现不一样导致以上的异常出现。
                t.printStackTrace()
            }
            i++
        }
    }

    /**
     * 隐藏键盘
     * @param activity  Activity
     */
    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) {
            // With no focused view, a new unattached View is used. Its windowToken may be null,
            // and then the hide call may have no effect.
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 隐藏键盘
     * @param view 焦点view
     */
    fun hideSoftInputView(view: View) {
        val imm = CommonBaseApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 判断键盘是否弹出
     * @param activity Activity
     * @return true: 弹出了键盘 false:没有弹出键盘
     */
    fun isKeyboardShown(activity: Activity): Boolean {
        // The default threshold of 200 is in pixels, so it is not adjusted for screen density.
        return getKeyboardHeight(activity) >= 200
    }

    /**
     * 根据键盘的高度判断键盘是否弹出
     * @param activity  Activity
     * @param minHeightOfSoftInput  键盘的最小高度，低于这个高度则表示没有弹出键盘。
     * @return true: 弹出了键盘 false:没有弹出键盘
     */
    fun isKeyboardShownWithMinHeight(activity: Activity, minHeightOfSoftInput: Int): Boolean {
        return getKeyboardHeight(activity) >= minHeightOfSoftInput
    }

    /**
     * 添加键盘高度变化监听
     * @param activity Activity
     * @param listener  键盘高度变化回调
     */
    fun addKeyboardListener(activity: Activity, listener: OnSoftInputChangedListener?) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        // The starting height is recorded first, so the first layout pass with an unchanged height
        // does not fire the callback.
        keyboardHeight = getKeyboardHeight(activity)
        val viewTreeObserver = contentView.viewTreeObserver
        // The listener is never removed, and each call adds one more. It keeps the activity alive
        // for as long as the view tree observer lives.
        viewTreeObserver.addOnGlobalLayoutListener {
            val height = getKeyboardHeight(activity)
            if (listener != null && keyboardHeight != height) {  // 前后2次不同才回调
                listener.onSoftInputChanged(height)
                keyboardHeight = height
            }
        }
    }

    /**
     * 显示键盘
     * @param activity  Activity
     */
    fun showSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus //返回当前拥有窗口焦点的 View
        if (view == null) {
            view = View(activity)
        }
        imm.showSoftInput(view, 0)
    }

    /**
     * 显示键盘
     * @param view 焦点view
     */
    fun showSoftInputForView(view: View) {
        val imm = CommonBaseApp.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view is made focusable and given focus first, because the input method only opens
        // for a view that can take focus.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }

    /**
     * 切换键盘显示与否状态
     */
    fun toggleSoftInput() {
        val imm = CommonBaseApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED is passed as the show flags and 0 as the hide flags.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
