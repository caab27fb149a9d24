/*
 * Shows toasts from anywhere through shared static state: a context set by setContext, styling
 * fields, an optional custom view and the one current Toast. Every show variant turns its input
 * into text, either from a string resource, a format string or plain text, and passes it to
 * showInternal. showInternal cancels the previous toast, builds a custom-view toast or a system
 * text toast, applies background and gravity, and shows it. The Async variants post the same call
 * to a Handler on the main looper, so they can be called from any thread. setContext must run
 * before any show method or setViewFromLayout, since all of them read the context field.
 */
package com.android.common_base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

public final class ToastUtil {


    private static Context context;
    private static Toast toast;
    /**
     * Gravity defaults to bottom, centered horizontally. The -1 offsets are passed to
     * Toast.setGravity on every show until setGravity replaces them.
     */
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = -1;
    private static int yOffset = -1;
    /**
     * Marks "no color set" for both backgroundColor and textColor. showInternal applies a color
     * only when it differs from this value, so a color equal to it is never applied.
     */
    private static final int defaultColor = 301989888;
    private static int backgroundColor = defaultColor;
    /**
     * -1 means no background resource. When a resource is set, it takes priority over
     * backgroundColor.
     */
    private static int backgroundRes = -1;
    private static int textColor = defaultColor;
    /**
     * The custom view is held weakly. Once it is collected, toasts fall back to the system text
     * toast. A view inflated by setViewFromLayout is also held in layoutView, so it stays.
     */
    private static WeakReference<View> customViewRef;
    private static View layoutView;
    private static volatile ToastUtil instance;

    /**
     * Created when the class loads and bound to the main looper. Every Async method posts through
     * it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ToastUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showLongResFormattedAsync(@StringRes int id, Object... args) {
        // The runnable captures id and args and runs later on the main thread. A mutable argument
        // is read when the runnable runs, not when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResFormattedWithDuration(id, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showLongAsync(CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText(text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongFormattedAsync(String format, Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showFormattedWithDuration(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShortRes(@StringRes int id) {
        showResInternal(id, Toast.LENGTH_SHORT);
    }

    public static void showShortResFormatted(@StringRes int id, Object... args) {
        showResFormattedInternal(id, Toast.LENGTH_SHORT, args);
    }

    public static void showShort(CharSequence text) {
        showInternal(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        showInternal(text, Toast.LENGTH_SHORT);
    }

    public static void showShortFormatted(String format, Object... args) {
        showFormattedInternal(format, Toast.LENGTH_SHORT, args);
    }

    public static void showShortResAsync(@StringRes int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResWithDuration(id, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortResFormattedAsync(@StringRes int id, Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResFormattedWithDuration(id, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showShortAsync(CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortFormattedAsync(String format, Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showFormattedWithDuration(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showText(CharSequence text, int duration) {
        showInternal(text, duration);
    }
    public static void showResWithDuration(int id, int duration) {
        showResInternal(id, duration);
    }

    public static void showResFormattedWithDuration(int id, int duration, Object[] args) {
        showResFormattedInternal(id, duration, args);
    }

    public static void showFormattedWithDuration(String format, int duration, Object[] args) {
        showFormattedInternal(format, duration, args);
    }

    /**
     * Clearing the field means getCurrentView returns null afterwards unless a custom view is
     * still held.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 设置上下文
     * @param context context
     */
    public static void setContext(Context context) {
        ToastUtil.context = context;
    }

    /**
     * 设置背景颜色color
     * @param backgroundColor 背景颜色
     */
    public static void setBackgroundColor(@ColorInt int backgroundColor) {
        ToastUtil.backgroundColor = backgroundColor;
    }

    /**
     * 设置背景资源id
     * @param backgroundRes 背景资源id
     */
    public static void setBackgroundRes(@DrawableRes int backgroundRes) {
        ToastUtil.backgroundRes = backgroundRes;
    }

    /**
     * 设置重力
     * @param gravity 重力
     * @param xOffset X轴偏移量
     * @param yOffset Y轴偏移量
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        // The values are stored only. They take effect on the next toast shown.
        ToastUtil.gravity = gravity;
        ToastUtil.xOffset = xOffset;
        ToastUtil.yOffset = yOffset;
    }

    /**
     * 设置文本颜色
     * @param textColor 文本颜色
     */
    public static void setTextColor(@ColorInt int textColor) {
        ToastUtil.textColor = textColor;
    }

    /**
     * 根据布局文件设置View
     * @param layoutId 布局文件id
     */
    public static void setViewFromLayout(@LayoutRes int layoutId) {

        // Throws if setContext has not been called, because context is still null.
        LayoutInflater inflate =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the root's layout params. The view is held strongly,
        // as nothing else holds it.
        layoutView = inflate.inflate(layoutId, null);
        customViewRef = new WeakReference<>(layoutView);
    }

    /**
     * 设置View
     * @param view view
     */
    public static void setView(@Nullable final View view) {
        // Passing null clears the custom view, so later toasts use the system text toast. The
        // strong layoutView field from setViewFromLayout is left as it was.
        customViewRef = view == null ? null : new WeakReference<>(view);
    }


    private static void showResInternal(@StringRes int resId, int duration) {
        // toString() drops any styling spans in the resource text before it is shown.
        String text = context.getResources().getText(resId).toString();
        showInternal(text, duration);
    }

    private static void showResFormattedInternal(@StringRes int resId,int duration, Object... args) {
        // Uses getString plus String.format. A format specifier with no matching argument throws
        // instead of showing a toast.
        String text = String.format(context.getResources().getString(resId), args);
        showInternal(text, duration);
    }

    private static void showInternal(CharSequence text, int duration) {
        // Cancelling first makes each call replace the toast on screen instead of queuing behind
        // it.
        cancel();
        boolean isSystemToast = true;
        if (customViewRef != null) {
            View view = customViewRef.get();
            if (view != null) {
                // On the custom-view path the text argument is not used, and neither is textColor.
                // The same view object is reused for every toast while it is held.
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(duration);
                isSystemToast = false;
            }
        }
        if (isSystemToast) {
            if (textColor != defaultColor) {
                // The color is applied as a span over the whole text, from index 0 to its length.
                SpannableString colorfulText = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(textColor);
                colorfulText.setSpan(span, 0, colorfulText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(context, colorfulText, duration);
            } else {
                toast = Toast.makeText(context, text, duration);
            }
        }
        View toastView = toast.getView();
        // The resource is checked before the color, so setting both shows only the resource.
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != defaultColor) {
            toastView.setBackgroundColor(backgroundColor);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static void showFormattedInternal(String format,int duration, Object... args) {
        String text = String.format(format, args);
        showInternal(text, duration);
    }

    public static void showLongEmpty() {
        // An empty string still produces and shows a toast, with its background and gravity
        // applied.
        showInternal("", Toast.LENGTH_LONG);
    }

    public static void showLongEmptyAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText("", Toast.LENGTH_LONG);
            }
        });
    }

    public static void showShortEmpty() {
        showInternal("", Toast.LENGTH_SHORT);
    }

    public static void showShortEmptyAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText("", Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLongRes(@StringRes int id) {
        showResInternal(id, Toast.LENGTH_LONG);
    }

    public static void showLongResFormatted(@StringRes int id, Object... args) {
        showResFormattedInternal(id, Toast.LENGTH_LONG, args);
    }

    public static void showLong(CharSequence text) {
        showInternal(text, Toast.LENGTH_LONG);
    }

    public static void showLongFormatted(String format, Object... args) {
        showFormattedInternal(format, Toast.LENGTH_LONG, args);
    }

    public static void showLongResAsync(@StringRes int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResWithDuration(id, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Returns the held custom view if it is still reachable. Otherwise it returns the current
     * toast's view, or null after cancel() or before any toast.
     */
    public static View getCurrentView() {
        if (customViewRef != null) {
            View customView = customViewRef.get();
            if (customView != null) {
                return customView;
            }
        }
        if (toast != null) {
            return toast.getView();
        }
        return null;
    }
}
