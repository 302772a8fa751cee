/*
 * A custom view that draws an icon over a text label on a tinted rounded background. The init
 * block inflates the layout into this view, finds the two child views, and reads the image, text
 * and colour XML attributes. It then applies them and makes the view clickable. The public setters
 * later replace the icon, text, colours or label visibility from resource ids. They resolve each
 * id through the context before applying it.
 */
package tv.twitch.android.shared.quick.action.button

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBooleanInvisible

class QuickActionButton(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Declared above the init block so it is already resolved when init uses it as the fallback
     * for a missing colour attribute.
     */
    private val defaultBackgroundColor =
        ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple)

    private lateinit var image: AppCompatImageView
    private lateinit var label: TextView

    init {
        View.inflate(context, R.layout.quick_action_button, this)

        image = findViewById(R.id.action_image)
        label = findViewById(R.id.action_label)

        // The styled attributes come from the XML that inflated this view. Each value is optional:
        // a missing image or text is applied as null, and a missing colour falls back to the
        // default purple.
        val array = context.obtainStyledAttributes(attrs, R.styleable.QuickActionButton)
        val imageDrawable = array.getDrawable(R.styleable.QuickActionButton_image)
        val labelText = array.getString(R.styleable.QuickActionButton_text)
        val color = array.getColor(R.styleable.QuickActionButton_color, defaultBackgroundColor)

        image.setImageDrawable(imageDrawable)
        label.text = labelText
        updateBackgroundColor(color)

        setIsClickable(true)

        // The TypedArray is recycled only after every attribute has been read, because reading
        // after recycle is not allowed.
        array.recycle()
    }

    fun setIsClickable(clickable: Boolean) {
        isClickable = clickable
    }

    /**
     * Takes a colour resource id, not a colour int, and resolves it before tinting the background.
     */
    fun setColor(@ColorRes color: Int) {
        updateBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setIcon(@DrawableRes icon: Int, @ColorRes iconColor: Int) {
        image.setImageDrawable(ContextCompat.getDrawable(context, icon))
        // The icon is recoloured with a colour filter, so the drawable's own colours are replaced
        // by the resolved tint.
        image.setColorFilter(ContextCompat.getColor(context, iconColor))
    }

    fun setText(@StringRes resId: Int, @ColorRes textColor: Int) {
        label.text = context.getString(resId)
        label.setTextColor(ContextCompat.getColor(context, textColor))
    }

    fun updateTextVisibility(visible: Boolean) {
        label.visibilityForBooleanInvisible(visible)
    }

    /**
     * Loads the background drawable anew on each call, tints it with SRC_ATOP so the colour fills
     * only the drawable's opaque pixels, and sets it. If the drawable cannot be loaded, the
     * current background is left as it is.
     */
    private fun updateBackgroundColor(@ColorInt color: Int) {
        val background = ContextCompat.getDrawable(context, R.drawable.quick_action_button_background)
        background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        background?.let { setBackground(it) }
    }
}
