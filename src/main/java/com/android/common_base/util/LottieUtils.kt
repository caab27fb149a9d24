/*
 * Loads a Lottie animation from a folder path, starts it, and forwards its frame updates and
 * lifecycle events to optional callbacks. A null view makes the call do nothing.
 */
package com.android.common_base.util

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

object LottieUtils {

    fun playAnimation(
        lottieAnimationView: LottieAnimationView?, path: String, playOne: Boolean? = null,
        updateListener: ValueAnimator.AnimatorUpdateListener? = null, listener: Animator.AnimatorListener? = null
    ) {
        lottieAnimationView?.run {
            // The file name is appended to the path, so "anim/loading" loads
            // "anim/loading/data.json" from the app's assets.
            setAnimation("$path/data.json")
            // Only null loops forever. Any non-null value, even false, gives repeatCount 0, so the
            // animation plays once.
            repeatCount = if (playOne == null) ValueAnimator.INFINITE else 0
            repeatMode = ValueAnimator.RESTART
            // Rewinds to the first frame so a reused view starts the new animation from the
            // beginning.
            progress = 0f
            playAnimation()
            // Listeners are added, not replaced, so each call on the same view registers one more
            // update wrapper and one more lifecycle wrapper alongside those from earlier calls.
            addAnimatorUpdateListener {
                updateListener?.onAnimationUpdate(it)
            }
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    listener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    listener?.onAnimationRepeat(animation)
                }
            })
        }
    }
}
