/*
 * Wraps another MovementMethod, by default LinkMovementMethod, so that a long press on a TextView
 * can be handled without the release also acting as a tap. Every touch event goes first to a
 * GestureDetector, whose listener clears a shared flag on each down and sets it from
 * longPressListener when a long press fires. onTouchEvent then consumes the ACTION_UP that ends a
 * handled long press and passes all other touches to the delegate. Every non-touch callback
 * forwards to the delegate unchanged.
 */
package tv.twitch.android.shared.chat.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.chat.R

class LongPressAwareLinkMovementMethod(
    private val widget: TextView,
    val longPressListener: (MotionEvent) -> Boolean,
    private val delegate: MovementMethod = LinkMovementMethod.getInstance()
) : MovementMethod {

    /**
     * Built in init from the constructor widget's context, it must receive every touch event so
     * that it can time the hold and fire onLongPress.
     */
    private val gestureDetector: GestureDetector
    /**
     * Set only by onLongPress, and cleared on each down and on the consumed release, so it
     * describes only the current gesture.
     */
    private var didTouchResultInLongPress = false

    init {
        val listener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                didTouchResultInLongPress = false
                return super.onDown(e)
            }

            override fun onLongPress(event: MotionEvent) {
                // The listener's return value decides whether the later release is consumed, so
                // returning false lets the delegate still receive the up event.
                didTouchResultInLongPress = longPressListener(event)
                super.onLongPress(event)
            }
        }

        gestureDetector = GestureDetector(widget.context, listener)
    }

    override fun canSelectArbitrarily(): Boolean {
        return delegate.canSelectArbitrarily()
    }

    override fun onGenericMotionEvent(widget: TextView?, text: Spannable?, event: MotionEvent?): Boolean {
        return delegate.onGenericMotionEvent(widget, text, event)
    }

    override fun onKeyDown(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?): Boolean {
        return delegate.onKeyDown(widget, text, keyCode, event)
    }

    override fun onKeyOther(view: TextView?, text: Spannable?, event: KeyEvent?): Boolean {
        return delegate.onKeyOther(view, text, event)
    }

    override fun onKeyUp(widget: TextView?, text: Spannable?, keyCode: Int, event: KeyEvent?): Boolean {
        return delegate.onKeyUp(widget, text, keyCode, event)
    }

    override fun onTrackballEvent(widget: TextView?, text: Spannable?, event: MotionEvent?): Boolean {
        return delegate.onTrackballEvent(widget, text, event)
    }

    override fun initialize(widget: TextView?, text: Spannable?) {
        delegate.initialize(widget, text)
    }

    override fun onTakeFocus(widget: TextView?, text: Spannable?, direction: Int) {
        delegate.onTakeFocus(widget, text, direction)
    }

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            // handled by gesture detector
            return true
        }

        // Example: press, hold until the listener returns true, then lift; the flag is true here,
        // so LinkMovementMethod never receives the up that would click a link under the finger.
        if (event.action == MotionEvent.ACTION_UP && didTouchResultInLongPress) {
            // a long press occurred, consume the release
            didTouchResultInLongPress = false
            return true
        }

        val handled = try {
            delegate.onTouchEvent(widget, text, event)
        } catch (e: ArrayIndexOutOfBoundsException) {
            // report index errors from the delegate instead of crashing
            CrashReporterUtil.throwDebugAndLogProd(e, R.string.link_movement_method_error)
            // Returning false reports the touch as not handled by this movement method.
            false
        }
        return handled
    }
}
