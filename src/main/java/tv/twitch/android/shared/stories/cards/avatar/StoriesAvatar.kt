/*
 * A view that shows an avatar inside a two-layer round border whose outer ring can take a gradient
 * built from one base color. Its layout is inflated on construction, and the setters pass values
 * to the child views. Both setBorderGradientBaseColor overloads turn the base color into accent
 * colors and install an oval gradient as the outer border's background.
 */
package tv.twitch.android.shared.stories.cards.avatar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import tv.twitch.android.core.ui.kit.accentcolorgenerator.AccentColorGenerator
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.AccentColors
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.shared.stories.cards.R

class StoriesAvatar(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private var borderGradientDrawable: GradientDrawable? = null

    /**
     * Passing this as the parent attaches the inflated layout to this view, so the findViewById
     * calls below search inside it.
     */
    private val root = LayoutInflater.from(context).inflate(R.layout.stories_avatar, this)
    private val avatar = root.findViewById<Avatar>(R.id.avatar)
    private val innerBorder = root.findViewById<FrameLayout>(R.id.inner_border)
    private val outerBorder = root.findViewById<FrameLayout>(R.id.outer_border)

    var avatarUrl: String? = null
        set(value) {
            avatar.avatarUrl = value
            field = value
        }

    /**
     * Both border frames always get the same visibility, so one can't be hidden while the other
     * shows.
     */
    var borderVisibility: Int = View.VISIBLE
        set(value) {
            innerBorder.visibility = value
            outerBorder.visibility = value
            field = value
        }

    fun setBorderGradientBaseColor(color: Int) {
        AccentColorGenerator().generateAccentColors(color).also { backgroundColors ->
            setBorderGradientDrawable(generateBackgroundFromAccentColors(backgroundColors))
        }
    }

    fun setBorderGradientBaseColor(hex: String) {
        AccentColorGenerator().generateAccentColors(hex).also { backgroundColors ->
            if (backgroundColors != null) {
                setBorderGradientDrawable(generateBackgroundFromAccentColors(backgroundColors))
            }
        }
    }

    /*
    Necessary to use a fancier colorize to have the drawable with a gradient.
    Drawable.setColorFilter only takes one color so the background remains a flat color
    */
    private fun generateBackgroundFromAccentColors(backgroundBorderColor: AccentColors): GradientDrawable {
        // The gradient runs from color4 to color0, and OVAL keeps the border round.
        return GradientDrawable().apply {
            colors = intArrayOf(
                backgroundBorderColor.color4,
                backgroundBorderColor.color0,
            )
            shape = GradientDrawable.OVAL
        }
    }

    private fun setBorderGradientDrawable(drawable: GradientDrawable) {
        outerBorder.background = drawable
        borderGradientDrawable = drawable
    }
}
