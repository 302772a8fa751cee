package tv.twitch.android.shared.ui.elements.span

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import java.lang.ref.WeakReference

/**
 * Stands in a span for an image that loads from [url]: draws nothing until the loaded drawable is
 * set, then draws it (animated images keep running and redraw [view]).
 */
class UrlDrawable @JvmOverloads constructor(
    val url: String? = null,
    val type: MediaSpan.Type = MediaSpan.Type.Emote
) : BitmapDrawable(), Drawable.Callback {
    private var drawable: Drawable? = null
    private var viewReference: WeakReference<View>? = null
    private var onBoundsChange: ((Rect?) -> Unit)? = null

    var isDestroyed = false
        private set

    val isReady: Boolean
        get() = drawable != null

    /**
     * The view that shows the text; it is redrawn when the image arrives or animates.
     */
    var view: View?
        get() = viewReference?.get()
        set(value) {
            viewReference = value?.let { WeakReference(it) }
        }

    fun setDrawable(drawable: Drawable) {
        isDestroyed = false
        this.drawable = drawable
        drawable.callback = this
        (drawable as? Animatable)?.start()
        onBoundsChange?.invoke(bounds)
        view?.invalidate()
    }

    fun setOnBoundsChangeListener(listener: (Rect?) -> Unit) {
        onBoundsChange = listener
    }

    /**
     * Drops the loaded image and stops its animation.
     */
    fun destroy() {
        (drawable as? Animatable)?.stop()
        drawable?.callback = null
        drawable = null
        isDestroyed = true
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun invalidateDrawable(who: Drawable) {
        view?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        view?.postDelayed(what, `when` - android.os.SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        view?.removeCallbacks(what)
    }
}
