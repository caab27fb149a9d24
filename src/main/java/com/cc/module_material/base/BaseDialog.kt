package com.cc.module_material.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Dialog base: subclasses give the layout and set up their views in initView; the window is sized
 * (screen width less the horizontal margin on each side, at the bottom or centred) in
 * applyWindowParams once the dialog is shown. A result reported through result reaches the
 * OnDialogListener's onConfirm.
 */
abstract class BaseDialog : DialogFragment() {

    private var horizontalMargin = 0
    private var gravityBottom = false
    private var canceledOnTouchOutside = true
    private var dialogListener: OnDialogListener? = null

    var result: OnResultListener? = null

    interface OnResultListener {
        fun onResult(data: Any?)
    }

    interface OnDialogListener {
        fun onConfirm(data: Any?)
        fun onDismiss()
    }

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the dialog is built, hence onCreate; theme 0 keeps the default
        // theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created; sizing here is reapplied on every
        // start.
        applyWindowParams()
    }

    open fun initView() {}

    open fun applyWindowParams() {
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Only ACTION_UP counts, so one press fires once; false lets the default back handling
        // run.
        dialog.setOnKeyListener { d, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onKeyBack(d, keyCode, event)
        }
        dialog.window?.apply {
            // dp to px: a margin of 16 at density 3 is 48 px per side, so a 1080 px screen gives
            // 984 px.
            val margin = (horizontalMargin * resources.displayMetrics.density).toInt()
            setLayout(resources.displayMetrics.widthPixels - 2 * margin, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(if (gravityBottom) Gravity.BOTTOM else Gravity.CENTER)
        }
    }

    /** Margin in dp on the left and the right of the dialog. */
    fun setHorizontalMargin(margin: Int) {
        // Takes effect at the next onStart.
        horizontalMargin = margin
    }

    fun setGravityBottom(bottom: Boolean) {
        gravityBottom = bottom
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
    }

    /** Back key released; false leaves the dialog's own back handling to run. */
    open fun onKeyBack(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    fun setOnDialogListener(listener: OnDialogListener) {
        dialogListener = listener
        // Replaces any result set before; assigning result later drops this link to onConfirm.
        result = object : OnResultListener {
            override fun onResult(data: Any?) {
                listener.onConfirm(data)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling.
        dialogListener?.onDismiss()
    }
}
