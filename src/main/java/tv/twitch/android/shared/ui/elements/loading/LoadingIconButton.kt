/*
 * Inflates an icon and a loading indicator into one frame. The image and an optional tint come
 * from XML attributes, which are read once at construction. setLoading then switches which of the
 * two views shows and disables the button while it loads.
 */
package tv.twitch.android.shared.ui.elements.loading

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tv.twitch.android.shared.ui.elements.R

/**
 * An icon button that shows a spinner in place of its icon while its action runs.
 */
class LoadingIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val icon: ImageView
    private val loadingIndicator: View

    init {
        // Inflating with attachToRoot true places the layout's views inside this frame, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.loading_icon_button_view, this, true)
        icon = findViewById(R.id.loading_icon)
        loadingIndicator = findViewById(R.id.loading_indicator)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LoadingIconButton)
            icon.setImageDrawable(typedArray.getDrawable(R.styleable.LoadingIconButton_image))
            // The tint is applied only when the attribute is given, so the 0 default color is
            // never used as a tint.
            if (typedArray.hasValue(R.styleable.LoadingIconButton_tint)) {
                icon.imageTintList = ColorStateList.valueOf(typedArray.getColor(R.styleable.LoadingIconButton_tint, 0))
            }
            typedArray.recycle()
        }
    }

    fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the icon's space, so the frame keeps its size while the
        // spinner shows.
        icon.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        isEnabled = !isLoading
    }
}
