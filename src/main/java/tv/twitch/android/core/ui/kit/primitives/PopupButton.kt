/*
 * Wraps one MaterialButton in a FrameLayout, shows an open glyph after its text, and maps the
 * variant, size, overlay and text properties onto that inner button. The constructor reads the
 * PopupButton styleable attributes into locals and builds the inner button with a style picked by
 * variant. It then assigns each property so that its setter applies it. Variant and isOverlay both
 * call setButtonColor with the current pair, so the colors follow whichever of them changed last.
 * Enabled state and click listeners are passed on to the inner button.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.Typography
import tv.twitch.android.core.ui.kit.principles.typography.setTypeface
import tv.twitch.android.core.ui.kit.resources.R.drawable as drawables
import tv.twitch.android.core.ui.kit.util.ButtonColor
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * A PopupButton is a button with a trailing open icon, used to open a popup.
 */
class PopupButton : FrameLayout {

    enum class Variant {
        DEFAULT,
        TEXT,
    }

    enum class Size {
        SMALL,
        DEFAULT,
    }

    /**
     * The inner button, assigned once in the constructor before any property setter runs, because
     * every setter below dereferences it.
     */
    val view: MaterialButton

    /** The color scheme of the button */
    var variant: Variant = Variant.DEFAULT
        set(value) {
            field = value
            // The field is stored first, so the color lookup sees the new variant together with
            // the current isOverlay. After construction this only recolors: the filled or text
            // style picked in the constructor stays.
            setButtonColor(isOverlay, value)
        }
    /** The size of the button component */
    var size: Size = Size.DEFAULT
        set(value) {
            val padding: Int
            val verticalPadding: Int
            val typography: Typography
            val iconSize: Int
            val buttonHeight: Int

            // Each branch fills all the locals declared above and yields the background drawable
            // resource for that size.
            val drawable = when (value) {
                Size.SMALL -> {
                    typography = Typography.CAPTION
                    verticalPadding = R.dimen.component_button_small_size_vertical_padding
                    padding = R.dimen.component_button_small_size_horizontal_padding
                    iconSize = R.dimen.margin_16
                    R.drawable.button_small_rounded_background
                }

                Size.DEFAULT -> {
                    typography = Typography.HEADLINE
                    verticalPadding = R.dimen.component_button_default_size_vertical_padding
                    padding = R.dimen.component_button_default_size_horizontal_padding
                    iconSize = R.dimen.margin_24
                    R.drawable.button_default_rounded_background
                }
            }

            val horizontalPadding = context.resources.getDimensionPixelSize(padding)
            val verticalPaddingValue = context.resources.getDimensionPixelSize(verticalPadding)
            val buttonIconSize = context.resources.getDimensionPixelSize(iconSize)

            // The height fits the icon between the top and bottom padding. For example, 8px
            // vertical padding and a 24px icon give 8 * 2 + 24 = 40px.
            buttonHeight = verticalPaddingValue * 2 + buttonIconSize

            // TextView's minHeight and View's minimumHeight are separate floors, and both are set
            // to the same value.
            view.minHeight = buttonHeight
            view.minimumHeight = buttonHeight

            view.setTypeface(typography)
            view.iconSize = buttonIconSize
            view.background = ContextCompat.getDrawable(context, drawable)
            // The end padding is half the horizontal padding, on the side where the trailing icon
            // sits. For example, 16px gives 8px at the end.
            view.setPadding(horizontalPadding, verticalPaddingValue, horizontalPadding / 2, verticalPaddingValue)
            field = value
        }
    /** Controls if the button should be used on overlay or theme color*/
    var isOverlay: Boolean = false
        set(value) {
            field = value
            // The field is stored before recoloring, for the same reason as in the variant setter.
            setButtonColor(value, variant)
        }
    /** The text of the button */
    var text: String? = null
        set(value) {
            field = value
            view.text = value
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // These locals hold the defaults and keep them whenever the attribute block does not
        // overwrite them.
        var variant = Variant.DEFAULT
        var size = Size.DEFAULT
        var isOverlay = false
        var text: String? = null
        var enabled = true

        useAttributes(attrs, R.styleable.PopupButton) {
            val variantAttributeValue = getInt(R.styleable.PopupButton_popupButton_variant, -1)
            // getInt returns -1 when the attribute is absent, so the default applies. Otherwise
            // the value is used as an ordinal: 0 gives DEFAULT and 1 gives TEXT.
            variant = if (variantAttributeValue >= 0) Variant.values()[variantAttributeValue] else Variant.DEFAULT
            val sizeAttributeValue = getInt(R.styleable.PopupButton_popupButton_size, -1)
            size = if (sizeAttributeValue >= 0) Size.values()[sizeAttributeValue] else Size.DEFAULT
            isOverlay = getBoolean(R.styleable.PopupButton_isOverlay, false)
            enabled = getBoolean(R.styleable.PopupButton_enabled, true)
            text = getString(R.styleable.PopupButton_popupButton_text)
        }
        // The style attribute is resolved through a ContextThemeWrapper with AppTheme, so the
        // filled or text style comes from that theme rather than from the host's theme.
        val materialButton = when (variant) {
            Variant.DEFAULT -> MaterialButton(
                ContextThemeWrapper(context, R.style.AppTheme),
                null,
                R.attr.filledButtonStyle,
            )

            Variant.TEXT -> MaterialButton(
                ContextThemeWrapper(context, R.style.AppTheme),
                null,
                R.attr.textButtonStyle,
            )
        }
        // The button is clipped to its background outline and kept to one line that ends in an
        // ellipsis. The glyph is placed after the end of the text.
        materialButton.clipToOutline = true
        materialButton.setSingleLine()
        materialButton.ellipsize = TextUtils.TruncateAt.END
        materialButton.includeFontPadding = false
        materialButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        materialButton.icon = ContextCompat.getDrawable(context, drawables.glyph_open)

        // The button must be assigned before the property assignments below, because their setters
        // use it.
        view = materialButton

        // Assigning through the properties runs every setter, even for default values, so the
        // size, colors, enabled state and text are all applied once. Colors are applied twice, by
        // variant and by isOverlay.
        this.size = size
        this.variant = variant
        this.isOverlay = isOverlay
        // This goes through the overridden setEnabled, which also sets the inner button's alpha.
        this.isEnabled = enabled
        this.text = text
        addView(view)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button is drawn at half opacity.
        view.alpha = if (enabled) 1.0f else 0.5f
        view.isEnabled = enabled
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener is attached to the inner button, which receives the touches, instead of to
        // this layout.
        view.setOnClickListener(listener)
    }

    /**
     * Applies the background color and the text and icon color for the given
     * overlay state and variant.
     */
    private fun setButtonColor(isOverlay: Boolean, variant: Variant) {
        // Four combinations of overlay and variant each pick a background and text color resource
        // pair.
        val buttonColor: ButtonColor = if (isOverlay) {
            when (variant) {
                Variant.DEFAULT -> ButtonColor(
                    R.color.button_secondary_background_color_overlay,
                    R.color.button_secondary_text_color_overlay,
                )

                Variant.TEXT -> ButtonColor(
                    R.color.button_text_background_color_overlay,
                    R.color.button_text_text_color_overlay,
                )
            }
        } else {
            when (variant) {
                Variant.DEFAULT -> ButtonColor(
                    R.color.button_secondary_background_color_themed,
                    R.color.button_secondary_text_color_themed,
                )

                Variant.TEXT -> ButtonColor(
                    R.color.button_text_background_color_themed,
                    R.color.button_text_text_color_themed,
                )
            }
        }
        // The first component becomes the background tint and the second becomes the text and icon
        // tint.
        val (backgroundColorRes, textColorRes) = buttonColor
        val backgroundColor = ContextCompat.getColorStateList(context, backgroundColorRes)
        val textColor = ContextCompat.getColorStateList(context, textColorRes)

        view.backgroundTintList = backgroundColor
        view.setTextColor(textColor)
        // The icon is tinted with the same color state list as the text.
        view.iconTint = textColor
    }
}
