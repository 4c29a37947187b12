/*
 * Builds a dialog without a title from a subclass's layout and sizes it to a share of the screen
 * width. It can run animators on the window content. onCreate inflates and sets up the views once,
 * onStart plays the enter animator each time the dialog starts, and dismiss plays the exit
 * animator before the dialog closes.
 */
package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog of one layout, as wide as getWidthRatio of the screen. The enter animator runs on its
 * content when it shows, the exit animator before it closes.
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun getWidthRatio(): Float

    abstract fun getEnterAnimator(): AnimatorSet?

    abstract fun getExitAnimator(): AnimatorSet?

    private val content: View
        get() = findViewById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        // For example, a screen 1080 px wide at ratio 0.80 gives 864 px, and the height wraps the
        // layout.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        getEnterAnimator()?.apply {
            setTarget(content)
            start()
        }
    }

    override fun dismiss() {
        val exit = getExitAnimator()
        // Closes at once when there is no animator or nothing is on screen to animate.
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(content)
        // super@BaseDialog calls Dialog.dismiss and skips this override, so the end of the
        // animation doesn't start it again.
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
