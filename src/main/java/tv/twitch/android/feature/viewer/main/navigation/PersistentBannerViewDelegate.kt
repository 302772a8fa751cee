/*
 * Wraps the persistent banner layout, looking up its views once when constructed and exposing the
 * setters the presenter calls. These setters fill in the texts, toggle the dismiss button, icon
 * and buttons, and adjust the margins. Optional resources hide their view when null instead of
 * leaving earlier content visible. The margin setters require the banner holder to use FrameLayout
 * layout params.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.viewer.main.R

class PersistentBannerViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    /**
     * Views are found once here; every setter below reuses these references.
     */
    private val explanationText: TextView =
        root.findViewById(R.id.explanation_text)
    private val clickActionText: TextView =
        root.findViewById(R.id.click_action_text)
    private val dismissButton: ImageView =
        root.findViewById(R.id.dismiss_button)
    private val bannerHolder: View =
        root.findViewById(R.id.banner_holder)
    private val cookieImage: ImageView =
        root.findViewById(R.id.gdpr_cookie_image)
    private val leftButton: Button =
        root.findViewById(R.id.left_button)
    private val rightButton: Button =
        root.findViewById(R.id.right_button)

    fun setExplanationText(@StringRes text: Int) {
        explanationText.text = context.getString(text)
    }

    /**
     * A null resource sets the action text to GONE so it takes no space; otherwise the text is set
     * and made visible.
     */
    fun setClickActionText(@StringRes textResource: Int?) {
        textResource?.let {
            clickActionText.setText(textResource)
            clickActionText.visibility = View.VISIBLE
        } ?: run {
            clickActionText.visibility = View.GONE
        }
    }

    /**
     * The listener goes on the whole content view, so a tap anywhere on the banner that no child
     * handles triggers it.
     */
    fun setClickListener(clickListener: View.OnClickListener) =
        contentView.setOnClickListener(clickListener)

    fun setLeftButtonClickListener(clickListener: View.OnClickListener) =
        leftButton.setOnClickListener(clickListener)

    fun setRightButtonClickListener(clickListener: View.OnClickListener) =
        rightButton.setOnClickListener(clickListener)

    fun setDismissClickListener(clickListener: View.OnClickListener) =
        dismissButton.setOnClickListener(clickListener)

    fun setShowDismissButton(show: Boolean) {
        dismissButton.visibilityForBoolean(show)
    }

    fun setShowButtons(show: Boolean) {
        leftButton.visibilityForBoolean(show)
        rightButton.visibilityForBoolean(show)
    }

    fun setBottomMargin(bottomMargin: Int) {
        // The params are changed and then assigned back so the view lays out with the new margin.
        // The cast throws if the holder's params are not FrameLayout.LayoutParams.
        val layoutParams = bannerHolder.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        bannerHolder.layoutParams = layoutParams
    }

    fun setRightMargin(rightMargin: Int) {
        // Same reassignment pattern as setBottomMargin; only the right margin changes.
        val layoutParams = bannerHolder.layoutParams as FrameLayout.LayoutParams
        layoutParams.rightMargin = rightMargin
        bannerHolder.layoutParams = layoutParams
    }

    /**
     * A null icon sets the image to GONE; otherwise the drawable is shown.
     */
    fun setLeftIcon(@DrawableRes icon: Int?) {
        icon?.let {
            cookieImage.visibility = View.VISIBLE
            cookieImage.setImageResource(icon)
        } ?: run {
            cookieImage.visibility = View.GONE
        }
    }
}
