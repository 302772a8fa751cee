/*
 * Shows an icon inside one AppCompatButton, with an optional dropdown arrow after it, and colors
 * it from a variant and an overlay flag. The icon and variant setters and setOverlay all call
 * setDrawables, passing their new value together with the other two stored values, so every redraw
 * uses the full current state. In init, isOverlay is read from XML before icon and variant, so the
 * first tints already use the overlay choice.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.Typography
import tv.twitch.android.core.ui.kit.principles.typography.setTypeface
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout
import tv.twitch.android.core.ui.kit.util.useAttributes

class ButtonIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<AppCompatButton>(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Loaded once on first use, then reused for every DROPDOWN redraw.
     */
    private val dropdownDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.glyph_down)
    }

    var icon: Drawable? = null
        set(value) = setDrawables(value, variant, isOverlay).also { field = value }

    var variant: ButtonIconVariant = ButtonIconVariant.DEFAULT
        set(value) = setDrawables(icon, value, isOverlay).also { field = value }

    override val view = AppCompatButton(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Uses the margin_8 dimension as equal padding on all four sides.
        resources.getDimensionPixelSize(R.dimen.margin_8).apply {
            setPadding(this, this, this, this)
        }

        background = ContextCompat.getDrawable(context, R.drawable.button_default_rounded_background)

        clipToOutline = true

        // Clearing both minimum sizes lets the button shrink to the icon plus its padding.
        minHeight = 0
        minimumHeight = 0
        minWidth = 0
        minimumWidth = 0

        setTypeface(Typography.HEADLINE)
        includeFontPadding = false
    }

    private var isOverlay = false

    init {
        addView(view)

        useAttributes(attrs, R.styleable.ButtonIcon) {
            view.contentDescription = getString(R.styleable.ButtonIcon_android_contentDescription)

            isOverlay = getBoolean(R.styleable.ButtonIcon_isOverlay, false)
            icon = getDrawable(R.styleable.ButtonIcon_buttonIcon_Icon)
            // A missing attribute gives -1 and falls back to DEFAULT. Any other value is used as
            // an index into values(), so 2 selects the third constant.
            variant = getInt(R.styleable.ButtonIcon_buttonIcon_Variant, -1).run {
                    takeIf { it >= 0 }?.let { ButtonIconVariant.values()[this] } ?: ButtonIconVariant.DEFAULT
                }
        }
    }

    fun setOverlay(overlay: Boolean) = setDrawables(icon, variant, overlay).also { isOverlay = overlay }

    override fun setOnClickListener(l: OnClickListener?) = view.setOnClickListener(l)

    /**
     * view is not yet assigned while the superclass constructor runs, so the safe call skips the
     * child if this override is reached then.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        view?.contentDescription = contentDescription
    }

    override fun setEnabled(enabled: Boolean) {
        // Keeps the wrapper and the inner button enabled together.
        super.setEnabled(enabled)
        view.isEnabled = enabled
    }

    private fun setDrawables(drawable: Drawable?, bottomDrawable: ButtonIconVariant, overlay: Boolean) {
        // Only DROPDOWN shows the trailing arrow. The other variants pass null, which removes it.
        val dropdownDrawable = if (bottomDrawable == ButtonIconVariant.DROPDOWN) dropdownDrawable else null

        @ColorRes
        val backgroundTintRes = when (bottomDrawable) {
            ButtonIconVariant.DEFAULT -> R.color.button_secondary_background_color_themed
            ButtonIconVariant.TRANSPARENT -> R.color.button_text_background_color_themed
            ButtonIconVariant.DROPDOWN -> R.color.button_secondary_background_color_themed
        }

        @ColorRes
        val tintRes = if (overlay) {
            R.color.button_secondary_text_color_overlay
        } else {
            R.color.button_secondary_text_color_themed
        }

        // The icon goes in the left slot and the arrow in the right slot; a null clears its slot.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, dropdownDrawable, null)
        view.backgroundTintList = ContextCompat.getColorStateList(context, backgroundTintRes)

        // Tints every compound drawable that is present, icon and arrow alike, with the color
        // chosen by the overlay flag.
        view.compoundDrawables.forEach {
            it?.setTintList(ContextCompat.getColorStateList(context, tintRes))
        }
    }
}
