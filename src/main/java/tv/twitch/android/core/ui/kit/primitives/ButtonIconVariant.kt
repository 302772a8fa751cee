package tv.twitch.android.core.ui.kit.primitives

/**
 * The look of an icon button; the layout attribute gives the index in this order.
 */
enum class ButtonIconVariant {
    DEFAULT,
    TRANSPARENT,
    DROPDOWN
}
