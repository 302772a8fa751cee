/*
 * Wraps a single MaterialButton in a FrameLayout and styles it from a size, a color variant and an
 * overlay flag. Init reads every XML attribute into locals first, because the inner button must be
 * built with a style chosen by the variant before any setter that touches it can run. The size
 * setter sets typography, icon size, minimum height, background and padding. The variant setter
 * looks up a background and text color pair for the current overlay flag, and the overlay setter
 * reruns the variant setter. Click listeners, enabled state and baseline are forwarded to or
 * mirrored on the inner button.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.Typography
import tv.twitch.android.core.ui.kit.principles.typography.setTypeface
import tv.twitch.android.core.ui.kit.util.ButtonColor
import tv.twitch.android.core.ui.kit.util.useAttributes
import tv.twitch.android.util.Tuple5

/**
 * Button is the button widget.
 * Please note that you should provide NO child views for this widget.
 */
class Button
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Possible button sizes.
     */
    enum class Size {
        SMALL, DEFAULT
    }

    /**
     * Possible button variants.
     */
    enum class Variant {
        PRIMARY, SECONDARY, TEXT, ALERT, WARN, SUCCESS, INFO
    }

    /**
     * Underlying [MaterialButton] for the Kit.
     */
    val view: MaterialButton

    /**
     * Size for the button. Should vary from [Size.SMALL] to [Size.DEFAULT].
     */
    var size: Size = Size.DEFAULT
        set(value) {
            field = value

            // Destructured by position: typography, background drawable, vertical padding,
            // horizontal padding and icon size dimension, matching the order of the Tuple5
            // arguments below.
            val (type, backgroundRes, verticalInset, horizontalInset, iconSize) = when (value) {
                Size.SMALL -> Tuple5(
                    Typography.CAPTION,
                    R.drawable.button_small_rounded_background,
                    R.dimen.component_button_small_size_vertical_padding,
                    R.dimen.component_button_small_size_horizontal_padding,
                    R.dimen.margin_16
                )
                Size.DEFAULT -> Tuple5(
                    Typography.HEADLINE,
                    R.drawable.button_default_rounded_background,
                    R.dimen.component_button_default_size_vertical_padding,
                    R.dimen.component_button_default_size_horizontal_padding,
                    R.dimen.margin_24
                )
            }

            val horizontalPadding = context.resources.getDimensionPixelSize(horizontalInset)
            val verticalPadding = context.resources.getDimensionPixelSize(verticalInset)
            val iconSizePadding = context.resources.getDimensionPixelSize(iconSize)

            view.setTypeface(type)
            view.iconSize = iconSizePadding
            // The minimum height fits the icon plus vertical padding on both sides. For example,
            // 8px padding and a 24px icon give 40px. Both the TextView minHeight and the View
            // minimumHeight are set, so measurement keeps that floor.
            view.minHeight = verticalPadding * 2 + iconSizePadding
            view.minimumHeight = verticalPadding * 2 + iconSizePadding

            // In init this runs before the variant setter, so the variant's tint list is applied
            // after this drawable is in place.
            view.background = ContextCompat.getDrawable(context, backgroundRes)
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }

    /**
     * Variant for the button. Each variant determines button color.
     */
    var variant: Variant = Variant.PRIMARY
        set(value) {
            field = value

            // The color ids name color state lists, so pressed and disabled looks come from the
            // resources. The icon reuses the text color so the two match.
            val (backgroundColor, textColor) = getBackgroundAndTextColorByVariant(overlay)

            val backgroundColorState = ContextCompat.getColorStateList(context, backgroundColor)
            val textColorState = ContextCompat.getColorStateList(context, textColor)

            view.backgroundTintList = backgroundColorState
            view.setTextColor(textColorState)
            view.iconTint = textColorState
        }

    /**
     * If the button is on top of an image, we'll show it as an overlay.
     */
    var overlay = false
        set(value) {
            field = value
            // Self-assignment reruns the variant setter so the colors switch between the overlay
            // and themed sets.
            variant = variant
        }

    /**
     * Sets whether the button is enabled.
     * If the button is enabled alpha is 100%,
     * when the button is disabled we reduce opacity to 50%
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Alpha is applied to the inner button, not to this frame.
        view.alpha = if (enabled) 1f else 0.5F
        view.isEnabled = enabled
    }

    /**
     * Icon for the button.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            view.icon = value
            view.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        }

    /**
     * Text for the button.
     */
    var text: String? = null
        set(value) {
            field = value
            view.text = value
        }

    init {
        // Attribute values are held in locals because the setters below need view, which cannot be
        // created until the variant is known.
        var savedVariant = Variant.PRIMARY
        var savedSize = Size.DEFAULT
        var savedOverlay = false
        var savedEnabled = true
        var savedText: String? = null
        var savedIcon: Drawable? = null

        useAttributes(attrs, R.styleable.Button) {
            // -1 means the attribute is absent. Otherwise the int is used as an index into the
            // enum's declaration order, so XML enum values must follow that order.
            val variantIndex = getInt(R.styleable.Button_buttonVariant, -1)
            if (variantIndex >= 0) {
                savedVariant = Variant.values()[variantIndex]
            }

            val sizeIndex = getInt(R.styleable.Button_coreButtonSize, -1)
            if (sizeIndex >= 0) {
                savedSize = Size.values()[sizeIndex]
            }

            savedOverlay = getBoolean(R.styleable.Button_buttonOverlay, false)
            savedEnabled = getBoolean(R.styleable.Button_enabled, true)

            // Only non-null values replace the defaults.
            getString(R.styleable.Button_buttonText)?.run {
                savedText = this
            }
            getDrawable(R.styleable.Button_button_icon)?.run {
                savedIcon = this
            }
        }

        // The button style depends on the variant read from the attributes
        view = if (savedVariant == Variant.TEXT) {
            // Only the variant read here picks textButtonStyle, so setting variant later changes
            // colors but not this style. The ContextThemeWrapper resolves the style attribute
            // against AppTheme rather than the caller's theme.
            MaterialButton(
                ContextThemeWrapper(context, R.style.AppTheme),
                null,
                R.attr.textButtonStyle
            )
        } else {
            MaterialButton(
                ContextThemeWrapper(context, R.style.AppTheme),
                null,
                R.attr.filledButtonStyle
            )
        }.apply {
            // Outline clipping keeps content inside the rounded background shape. The text stays
            // on one line and ends in an ellipsis when too long.
            clipToOutline = true
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
        }

        // Order matters: view is now assigned, as these setters require. Overlay reruns the
        // variant setter, so the final colors reflect both the variant and the overlay flag.
        size = savedSize
        variant = savedVariant
        overlay = savedOverlay

        isEnabled = savedEnabled

        icon = savedIcon
        text = savedText

        // The inner button is the only child, and the enabled state above has already been copied
        // onto it.
        addView(view)
    }

    // Listeners go to the inner button, which is the view that receives taps.
    override fun setOnClickListener(listener: OnClickListener?) {
        view.setOnClickListener(listener)
    }

    // The baseline comes from the inner button so parent layouts can align this view by its text.
    override fun getBaseline(): Int {
        return view.baseline
    }

    // The overlay flag chooses between two resource sets, then the variant picks the background
    // and text pair. For example, WARN with overlay true gives the warn overlay pair. The argument
    // defaults to the current overlay flag.
    private fun getBackgroundAndTextColorByVariant(isOverlay: Boolean = overlay): ButtonColor {
        return when {
            isOverlay -> when (variant) {
                Variant.PRIMARY -> ButtonColor(
                    R.color.button_primary_background_color_overlay,
                    R.color.button_primary_text_color_overlay
                )
                Variant.SECONDARY -> ButtonColor(
                    R.color.button_secondary_background_color_overlay,
                    R.color.button_secondary_text_color_overlay
                )
                Variant.TEXT -> ButtonColor(
                    R.color.button_text_background_color_overlay,
                    R.color.button_text_text_color_overlay
                )
                Variant.ALERT -> ButtonColor(
                    R.color.button_alert_background_color_overlay,
                    R.color.button_alert_text_color_overlay
                )
                Variant.WARN -> ButtonColor(
                    R.color.button_warn_background_color_overlay,
                    R.color.button_warn_text_color_overlay
                )
                Variant.SUCCESS -> ButtonColor(
                    R.color.button_success_background_color_overlay,
                    R.color.button_success_text_color_overlay
                )
                Variant.INFO -> ButtonColor(
                    R.color.button_info_background_color_overlay,
                    R.color.button_info_text_color_overlay
                )
            }
            else -> when (variant) {
                Variant.PRIMARY -> ButtonColor(
                    R.color.button_primary_background_color_themed,
                    R.color.button_primary_text_color_themed
                )
                Variant.SECONDARY -> ButtonColor(
                    R.color.button_secondary_background_color_themed,
                    R.color.button_secondary_text_color_themed
                )
                Variant.TEXT -> ButtonColor(
                    R.color.button_text_background_color_themed,
                    R.color.button_text_text_color_themed
                )
                Variant.ALERT -> ButtonColor(
                    R.color.button_alert_background_color_themed,
                    R.color.button_alert_text_color_themed
                )
                Variant.WARN -> ButtonColor(
                    R.color.button_warn_background_color_themed,
                    R.color.button_warn_text_color_themed
                )
                Variant.SUCCESS -> ButtonColor(
                    R.color.button_success_background_color_themed,
                    R.color.button_success_text_color_themed
                )
                Variant.INFO -> ButtonColor(
                    R.color.button_info_background_color_themed,
                    R.color.button_info_text_color_themed
                )
            }
        }
    }
}
