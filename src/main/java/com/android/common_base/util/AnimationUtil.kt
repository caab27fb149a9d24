/*
 * Builds preset animations for views: fading, blinking and spinning with view Animation objects,
 * and pulsing and bouncing with ObjectAnimator bound to a given view. Every create method returns
 * an animation that has not been started, so the caller must start it or attach it to a view. Only
 * shake starts its animator itself.
 */
package com.android.common_base.util

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.util.Property
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object AnimationUtil {

    /**
     * 初始化渐隐效果
     */
    fun createFadeOutAnimation(): Animation {
        val fadeOut: Animation = AlphaAnimation(1f, 0f)
        fadeOut.interpolator = DecelerateInterpolator()
        fadeOut.duration = 2000
        return fadeOut
    }

    /**
     * 初始化渐显效果
     */
    fun createFadeInAnimation(): Animation {
        val fadeIn: Animation = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 2000
        return fadeIn
    }

    /**
     * 初始化闪烁动画
     */
    fun createBlinkAnimation(): Animation {
        val animation = AlphaAnimation(1f, 0f)

        animation.duration = 1000            // 闪烁时间间隔
        animation.interpolator = LinearInterpolator()
        // With REVERSE, alpha goes from 1 to 0 in 1000 ms and then back, so one on-off cycle takes
        // 2000 ms and repeats until cancelled.
        animation.repeatCount = Animation.INFINITE // 重复次数
        animation.repeatMode = Animation.REVERSE

        return animation
    }


    //平滑的闪烁
    fun createAlphaPulseAnimator(viewNeedFlicker: View?): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(viewNeedFlicker, "alpha", 0f, 1f, 0f)
        // Alpha follows 0, 1, 0 over 2000 ms. One repeat plays it twice, 4000 ms in all, and the
        // view ends fully transparent.
        objectAnimator.repeatCount = 1
        objectAnimator.repeatMode = ObjectAnimator.REVERSE
        objectAnimator.duration = 2000
        return objectAnimator
    }

    fun createSpinAnimation(): Animation {
        // A pivot of 0.5 relative to self makes the view turn about its own center, one full turn
        // every 1500 ms.
        val animation =
            RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        animation.repeatCount = Animation.INFINITE
        animation.fillAfter = true // 动画终止时停留在最后一帧
        return animation
    }

    /**
     * 创建上下跳动动画效果
     */
    fun createBounceAnimator(viewNeedsBouncing: View?): ObjectAnimator {
        val translateAnimation =
            ObjectAnimator.ofFloat(viewNeedsBouncing, "translationY", 0f, 10f, 0f)
        translateAnimation.repeatCount = ObjectAnimator.INFINITE
        translateAnimation.repeatMode = ObjectAnimator.REVERSE
        translateAnimation.duration = 1000
        return translateAnimation
    }


    /**
     * 控件抖动
     * [rotation]抖动偏转角度
     * [duration]抖动时间
     */
    fun shake(view: View?, rotation: Float, duration: Long) {
        view?.apply {
            val property: Property<View, Float> = View.ROTATION
            // For example, with a duration of 500 ms the view swings to -rotation and +rotation
            // degrees at 100, 200, 300 and 400 ms, then returns to 0. With a null view, nothing
            // happens.
            val animation = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofKeyframe(
                    property,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.2f, -rotation),
                    Keyframe.ofFloat(.4f, rotation),
                    Keyframe.ofFloat(.6f, -rotation),
                    Keyframe.ofFloat(.8f, rotation),
                    Keyframe.ofFloat(1f, 0f)
                )
            )
            animation.duration = duration
            animation.start()
        }
    }
}
