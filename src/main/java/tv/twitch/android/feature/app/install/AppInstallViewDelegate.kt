/*
 * Renders an app-install ad card over the player. It fills in the icon, the title and a localized
 * call-to-action from the ad metadata, then lays the card out either as a full-width portrait
 * strip or as a bottom-centered landscape overlay with its own colors. Install and overflow taps
 * become presenter events. The delegate starts hidden: render shows it only for a visible
 * AdInfoLoaded state, hides it for a hidden one or for AdFinished, and ignores other states.
 * allViews exposes the card's whole view tree.
 */
package tv.twitch.android.feature.app.install

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Built through createAppInstallViewDelegate; the transition helper is used only by the landscape
 * slide-in.
 */
class AppInstallViewDelegate(root: View, private val transitionHelper: TransitionHelper) : RxViewDelegate<AppInstallPresenter.State, AppInstallPresenter.Event>(root.context, root) {
    private val iconView: ImageView = root.findViewById(R.id.app_install_ad_icon)
    private val appName: TextView = root.findViewById(R.id.app_install_product_name)
    /**
     * Looked up through contentView rather than root; its text is set once in init to the ad
     * label.
     */
    private val tagPill: TextView = contentView.findViewById(R.id.tag_pill)
    private val ctaButton: TextView = root.findViewById(R.id.app_install_install_button)
    private val overflowButton: ImageView = root.findViewById(R.id.app_install_overflow_button)
    private val wrapper: ViewGroup = root.findViewById(R.id.app_install_data_wrapper)
    /**
     * Hidden along with wrapper, CTA and overflow button while the landscape slide-in runs.
     */
    private val space: View = root.findViewById(R.id.app_install_space)

    init {
        tagPill.text = context.resources.getString(string.ad_label)

        ctaButton.setOnClickListener {
            pushEvent(AppInstallPresenter.Event.InstallClicked)
        }

        overflowButton.setOnClickListener {
            pushEvent(AppInstallPresenter.Event.OverflowClicked)
        }

        // Starts hidden, so nothing shows until render receives a visible AdInfoLoaded state.
        hide()
    }

    override fun render(state: AppInstallPresenter.State) {
        when (state) {
            is AppInstallPresenter.State.AdInfoLoaded -> {
                // visible=false hides the card even though ad info is loaded.
                if (state.visible)
                    showAppInstall(state.adMetadata.appInstallInfo, state.experience, state.initialLandscape)
                else
                    hide()
            }
            is AppInstallPresenter.State.AdFinished -> {
                hide()
            }
            else -> {}
        }
    }

    private fun showAppInstall(info: AdMetadata.AppInstallInfo, experience: Experience, initialLandscape: Boolean) {
        // The icon is reloaded into iconView with rounded corners every time the card is shown.
        GlideHelper.createDefaultRequestOptions(
            context,
            info.iconUrl,
            GlideHelper.RequestOptionsBundle(
                null,
                displayMode = GlideHelper.DisplayMode.ROUNDED_CORNERS,
            )
        ).into(iconView)

        appName.text = info.appTitle
        ctaButton.text = localizeButtonText(info.buttonText)

        show()

        // The orientation comes from experience.isPortraitMode; initialLandscape only decides
        // whether the landscape slide-in plays.
        if (experience.isPortraitMode(context)) {
            layoutForPortrait()
        } else {
            layoutForLandscape(initialLandscape)
        }
    }

    private fun layoutForPortrait() {
        // Stops any slide-in left running by a landscape layout, then restores every detail view,
        // which animateForLandscape may have set to GONE.
        contentView.animation?.cancel()
        contentView.clearAnimation()

        // Full width and content height, unlike landscape's wrap-content card anchored
        // bottom-center.
        contentView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        wrapper.visibility = View.VISIBLE
        ctaButton.visibility = View.VISIBLE
        overflowButton.visibility = View.VISIBLE
        space.visibility = View.VISIBLE

        contentView.background = ResourcesCompat.getDrawable(
            context.resources,
            drawable.background_body_with_bottom_divider,
            null,
        )

        // Portrait uses the text_base colors and the secondary button style; landscape calls
        // setContentColors with its own set and the primary button style.
        setContentColors(
            textColor = ResourcesCompat.getColor(context.resources, color.text_base, null),
            tagTextColor = ResourcesCompat.getColor(context.resources, color.ad_tag_text_color, null),
            overflowTint = ResourcesCompat.getColor(context.resources, color.text_base, null),
            buttonBackground = ResourcesCompat.getDrawable(context.resources, drawable.secondary_button_bg, null),
            buttonTextColors = ResourcesCompat.getColorStateList(context.resources, color.secondary_button_text_colors, null),
        )
        tagPill.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.tag_background_ad)

        // The overflow button is shown here and hidden in landscape.
        visibilityForBoolean(overflowButton, true)
    }

    // Collects the view and all of its descendants, depth-first.
    private fun getAllViews(view: View, list: MutableList<View>) {
        list.add(view)

        // Recursion descends only into ViewGroups, e.g. a root holding a wrapper with two text
        // views yields [root, wrapper, text1, text2].
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val childAt = view.getChildAt(index)
                getAllViews(childAt, list)
            }
        }
    }

    private fun layoutForLandscape(initialLandscape: Boolean) {
        contentView.apply {
            // Wraps the content and anchors it bottom-center in the FrameLayout parent, lifted by
            // the landscape bottom-margin dimension.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply {
                val bottomMargin = context.resources.getDimensionPixelSize(tv.twitch.android.shared.player.R.dimen.app_install_landscape_margin_bottom)
                this.bottomMargin = bottomMargin
            }

            // When initialLandscape is false, no animation runs and the detail views keep whatever
            // visibility they already had.
            if (initialLandscape) {
                animateForLandscape()
            }
        }
        // Background, colors and tag background all switch to the landscape set so that a later
        // portrait layout can replace each of them again.
        contentView.setBackgroundResource(drawable.rounded_opac_black)
        setContentColors(
            textColor = ResourcesCompat.getColor(context.resources, tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_14, null),
            tagTextColor = ResourcesCompat.getColor(context.resources, tv.twitch.android.core.ui.kit.resources.R.color.opac_w_13, null),
            overflowTint = ResourcesCompat.getColor(context.resources, tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_14, null),
            buttonBackground = ResourcesCompat.getDrawable(context.resources, drawable.primary_button_bg, null),
            buttonTextColors = ResourcesCompat.getColorStateList(context.resources, color.primary_button_text_colors, null),
        )
        tagPill.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.tag_background_overlay)

        visibilityForBoolean(overflowButton, false)
    }

    /**
     * The same duration is used for the slide-in and for the transition started in its callback.
     */
    private val animationDurationMs = 500L
    private fun animateForLandscape() {
        // Collapses the card to the views not listed here before it slides in; the callback
        // restores them.
        wrapper.visibility = View.GONE
        ctaButton.visibility = View.GONE
        overflowButton.visibility = View.GONE
        space.visibility = View.GONE
        AnimationUtil.slideInFromBottom(contentView, animationDurationMs) {
            // The overflow button is deliberately not restored, matching the landscape layout that
            // hides it.
            wrapper.visibility = View.VISIBLE
            ctaButton.visibility = View.VISIBLE
            space.visibility = View.VISIBLE

            // A default transition set of the same duration is started on contentView.
            val ts = transitionHelper.createDefaultTransitionSet(animationDurationMs)
            transitionHelper.beginDelayedTransition(contentView, transition = ts)
        }
    }

    // Maps the ad's button label to a localized string, falling back to "install".
    private fun localizeButtonText(buttonText: String?): String {
        // Matching is exact and case-sensitive, e.g. "Shop now" or null both fall through to the
        // install string.
        return context.getString(
            when (buttonText) {
                "Subscribe" -> string.ad_install_subscribe
                "Learn More" -> string.ad_install_learn_more
                "Pre-order" -> string.ad_install_pre_order
                "Get Started" -> string.ad_install_get_started
                "Sign up" -> string.ad_install_sign_up
                "Try for free" -> string.ad_install_try_for_free
                "Get Tickets" -> string.ad_install_get_tickets
                "Shop Now" -> string.ad_install_shop_now
                "Play for free" -> string.ad_install_play_for_free
                "Watch Now" -> string.ad_install_watch_now
                "Watch More" -> string.ad_install_watch_more
                "Book Now" -> string.ad_install_book_now
                else -> string.ad_install_install
            }
        )
    }

    /**
     * Applies one orientation's palette to the title, tag, overflow icon and CTA; a null drawable
     * or color list from the resource lookups is passed on as is.
     */
    private fun setContentColors(
        textColor: Int,
        tagTextColor: Int,
        overflowTint: Int,
        buttonBackground: Drawable?,
        buttonTextColors: ColorStateList?
    ) {
        appName.setTextColor(textColor)
        tagPill.setTextColor(tagTextColor)
        // The overflow icon is tinted with a single solid color rather than a state list.
        overflowButton.setColorFilter(overflowTint)
        ctaButton.background = buttonBackground
        ctaButton.setTextColor(buttonTextColors)
    }

    /**
     * Rebuilt on every read by walking contentView depth-first; the list includes contentView
     * itself.
     */
    val allViews: List<View>
        get() {
            val all = mutableListOf<View>()
            getAllViews(contentView, all)
            return all
        }

    companion object {

        /**
         * Inflates without attaching to a parent, so the caller adds the root to its own
         * container.
         */
        fun createAppInstallViewDelegate(context: Context, transitionHelper: TransitionHelper): AppInstallViewDelegate {
            val root = LayoutInflater.from(context).inflate(R.layout.app_install_view_delegate, null, false)
            return AppInstallViewDelegate(root, transitionHelper)
        }
    }
}
