/*
 * Turns three decimal channel strings into an RGB color, asks the accent color generator for its
 * five accent colors, and publishes both as display text and color ints in State. The constructor
 * seeds the screen with 155/205/255. After attach, each InputColorChanged event from the view runs
 * the same path again. Input that fails to parse, or that gets no accent colors back, leaves the
 * last state in place.
 */
package tv.twitch.android.catalog.accentcolorgenerator

import android.graphics.Color
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.accentcolorgenerator.AccentColorGenerator
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.AccentColors

class AccentColorDebugPresenter @Inject constructor(
    private val accentColorGenerator: AccentColorGenerator
) : RxPresenter<AccentColorDebugPresenter.State, AccentColorDebugViewDelegate>() {
    init {
        renderViewOnStateChange()
        pushStateFromRGB("155", "205", "255")
    }

    override fun attach(viewDelegate: AccentColorDebugViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is AccentColorDebugViewDelegate.Event.InputColorChanged -> {
                    pushStateFromRGB(event.r, event.g, event.b)
                }
            }
        }
    }

    private fun pushStateFromRGB(rStr: String, gStr: String, bStr: String) {
        try {
            val outputColor = Color.rgb(rStr.toInt(), gStr.toInt(), bStr.toInt())
            // For 155, 205, 255 the color is 0xFF9BCDFF, so the generator receives "ff9bcdff",
            // with the alpha included.
            val color = Integer.toHexString(outputColor)
            // A null result ends here without pushing. A NumberFormatException from toInt also
            // pushes nothing, because the empty catch absorbs it.
            val accentColors = accentColorGenerator.generateAccentColors(color) ?: return

            // The channels are read back out of the color, so text like "007" is rendered into the
            // field as "7".
            pushState(
                State(
                    outputColor shr 16 and 0xff,
                    outputColor shr 8 and 0xFF,
                    outputColor and 0xFF,
                    "input " + getColorDisplayText(outputColor),
                    "accent color0 " + getColorDisplayText(accentColors.color0),
                    "accent color1 " + getColorDisplayText(accentColors.color1),
                    "accent color2 " + getColorDisplayText(accentColors.color2),
                    "accent color3 " + getColorDisplayText(accentColors.color3),
                    "accent color4 " + getColorDisplayText(accentColors.color4),
                    outputColor,
                    accentColors,
                )
            )
        } catch (exception: Exception) {}
    }

    private fun getColorDisplayText(color: Int): String{
        // Drops alpha and shows only the three 8-bit channels, so 0xFF9BCDFF becomes rgb(155, 205,
        // 255).
        return "rgb(" + (color shr 16 and 0xFF) + ", " + (color shr 8 and 0xFF) + ", " + (color and 0xFF) + ")"
    }

    data class State(
        val inputRValue: Int,
        val inputGValue: Int,
        val inputBValue: Int,
        val inputColorText: String,
        val color0Text: String,
        val color1Text: String,
        val color2Text: String,
        val color3Text: String,
        val color4Text: String,
        val inputColor: Int,
        val accentColors: AccentColors,
    ) : PresenterState, ViewDelegateState
}
