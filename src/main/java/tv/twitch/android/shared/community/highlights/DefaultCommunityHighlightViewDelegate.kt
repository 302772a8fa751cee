/*
 * Shows a highlight banner built from a State and turns clicks and countdown completion into
 * Events pushed through the RxViewDelegate. The constructor inflates the layout, looks up the
 * child views once and wires the click listeners that never change. render then takes either the
 * Visible or the Compact path, and each helper sets one part of the banner: the CTA, the leading
 * icon, the title and subtitle, the action button, the countdown bar and the title icon. The views
 * are reused across renders, so each helper also hides, clears or cancels whatever the new state
 * does not use.
 */
package tv.twitch.android.shared.community.highlights

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Inflates with a null parent, so the host places the returned view itself and the root's layout
 * params are not applied.
 */
class DefaultCommunityHighlightViewDelegate(context: Context) :
    RxViewDelegate<DefaultCommunityHighlightViewDelegate.State, DefaultCommunityHighlightViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(R.layout.default_community_highlight_layout, null)
    ) {

    /**
     * BannerClicked, CTAClicked and MenuOptionsClicked come from listeners set in init. Dismiss,
     * Expand and Collapse come from the action button, depending on BannerActionType, and
     * CountdownComplete comes from the progress bar listener.
     */
    sealed class Event : ViewDelegateEvent {
        object BannerClicked : Event()
        object CTAClicked : Event()
        object CountdownComplete : Event()
        object DismissClicked : Event()
        object ExpandClicked : Event()
        object CollapseClicked : Event()
        object MenuOptionsClicked : Event()
    }

    /**
     * Picks the glyph and the event for the action button, and None hides it. Compact states never
     * show the button.
     */
    sealed class BannerActionType {
        object Dismissible : BannerActionType()
        object Expandable : BannerActionType()
        object Collapsable : BannerActionType()
        object None : BannerActionType()
    }

    sealed class State : ViewDelegateState {
        /**
         * Full banner. A null subtitleLineLimit means the subtitle has no line cap, and a null
         * titleIcon hides the icon next to the title.
         */
        data class Visible(
            val title: CharSequence,
            val subtitle: CharSequence?,
            val ctaText: CtaType = CtaType.None,
            val bannerIcon: BannerIcon? = null,
            val bannerActionType: BannerActionType = BannerActionType.None,
            val countdownModel: BannerCountdown? = null,
            @DrawableRes val titleIcon: Int? = null,
            val subtitleLineLimit: Int? = null,
            private val annotationSpanHelper: AnnotationSpanHelper? = null,
            val forceSingleLineTitle: Boolean = false,
            val menuOptionsEnabled: Boolean = false
        ) : State()

        /**
         * Reduced banner: render hides the subtitle, the action button, the title icon and the
         * menu button for this state.
         */
        data class Compact(
            val title: CharSequence,
            val bannerIcon: BannerIcon? = null,
            val ctaText: CtaType = CtaType.None,
            val countdownModel: BannerCountdown? = null,
            val forceSingleLineTitle: Boolean = false
        ) : State()
    }

    /**
     * Times are in milliseconds and are narrowed to Int when handed to the progress bar.
     * stepSizeMs is passed through unchanged as the tick size.
     */
    data class BannerCountdown(
        val durationMS: Long,
        val remainingTimeMS: Long,
        val stepSizeMs: Int = 100
    )

    /**
     * Text shows only a string, Icon shows only a left compound drawable with empty text, and None
     * hides the CTA.
     */
    sealed class CtaType {
        data class Text(val text: StringResource) : CtaType()
        data class Icon(@DrawableRes val res: Int) : CtaType()
        object None : CtaType()
    }

    /**
     * ImageUrl is loaded into the network image widget. Both drawable types go into defaultIcon,
     * and DrawableWithBackground also gets a filled purple circle and a white tint.
     */
    sealed class BannerIcon {
        data class Drawable(@DrawableRes val res: Int) : BannerIcon()
        data class DrawableWithBackground(@DrawableRes val res: Int) : BannerIcon()
        data class ImageUrl(val url: String) : BannerIcon()
    }

    private val container: ViewGroup = findView(R.id.highlight_container)
    private val icon: NetworkImageWidget = findView(R.id.highlight_icon)
    private val defaultIcon: ImageView = findView(R.id.default_icon)
    private val actionButton: ImageView = findView(R.id.banner_action_icon)
    private val title: TextView = findView(R.id.highlight_header)
    private val subtitle: TextView = findView(R.id.highlight_subheader)
    private val menuButton: ButtonIcon = findView(R.id.menu_button)
    private val cta: TextView = findView(R.id.highlight_cta)
    private val progressBar: CountdownProgressBarWidget = findView(R.id.highlight_progress_indicator)
    private val titleIcon: ImageView = findView(R.id.title_icon)

    /**
     * The action button's listener is not set here because the event it sends depends on the state
     * given to render.
     */
    init {
        container.setOnClickListener {
            pushEvent(Event.BannerClicked)
        }
        cta.setOnClickListener {
            pushEvent(Event.CTAClicked)
        }
        menuButton.setOnClickListener {
            pushEvent(Event.MenuOptionsClicked)
        }
    }

    override fun render(state: State) {
        defaultIcon.visibilityForBoolean(state is State.Compact)
        when (state) {
            is State.Visible -> {
                cta.setValueOnCta(state.ctaText)
                setIconVisibility(state.bannerIcon)
                updateTextBySubtitleOrLineLimit(state.title, state.subtitle, state.forceSingleLineTitle)
                handleSecondaryActions(state)
                setupBannerProgress(state.countdownModel)
                handleSubtitleLineLimit(state.subtitleLineLimit)
                menuButton.visibilityForBoolean(state.menuOptionsEnabled)
                setTitleIcon(state.titleIcon)
                // This runs after updateTextBySubtitleOrLineLimit and replaces the plain title
                // with a Spannable after handing it to GlideHelper together with the view.
                setIconInsideInSpannedTitleTextView(state.title.toSpannable(), title)
                // When the subtitle is null it was already hidden above, so its text is left
                // untouched.
                state.subtitle?.let { setImageInsideInSpannedSubTitle(subtitle, it.toSpannable()) }
            }
            is State.Compact -> {
                cta.setValueOnCta(state.ctaText)
                setIconVisibility(state.bannerIcon)
                // Passing a null subtitle hides it, so the title takes one line if forced and two
                // otherwise.
                updateTextBySubtitleOrLineLimit(state.title, null, state.forceSingleLineTitle)
                setupBannerProgress(state.countdownModel)
                actionButton.visibility = View.GONE
                titleIcon.visibility = View.GONE
                menuButton.visibility = View.GONE
            }
        }
    }

    /**
     * One listener instance is reused by every start call. On completion it pushes the event and
     * then cancels the bar.
     */
    private val listener: CountdownProgressBarWidget.Listener =
        object : CountdownProgressBarWidget.Listener {
            override fun onCanceled() {}

            override fun onComplete() {
                pushEvent(Event.CountdownComplete)
                progressBar.cancel()
            }
        }

    /**
     * Each branch resets what the other branch sets, because the CTA view keeps its last text and
     * drawable between renders.
     */
    private fun TextView.setValueOnCta(type: CtaType) {
        visibilityForBoolean(type !is CtaType.None)
        when (type) {
            is CtaType.Text -> {
                text = type.text.getString(context)
                // This clears a leading icon that an earlier Icon render may have left.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            is CtaType.Icon -> {
                // The text is emptied so that only the drawable shows.
                text = ""
                setCompoundDrawablesWithIntrinsicBounds(type.res, 0, 0, 0)
            }
            else -> {}
        }
    }

    /**
     * Visibility of both views follows from the icon type alone, so a null icon hides both of
     * them.
     */
    private fun setIconVisibility(icon: BannerIcon?) {
        this.icon.visibilityForBoolean(icon is BannerIcon.ImageUrl)
        defaultIcon.visibilityForBoolean(
            icon is BannerIcon.DrawableWithBackground || icon is BannerIcon.Drawable
        )
        when (icon) {
            is BannerIcon.Drawable -> {
                defaultIcon.setImageResource(icon.res)
                // This clears the background and tint that an earlier DrawableWithBackground
                // render may have applied to the same view.
                defaultIcon.setBackgroundResource(0)
                defaultIcon.imageTintList = null
            }
            is BannerIcon.DrawableWithBackground -> {
                defaultIcon.setImageResource(icon.res)
                defaultIcon.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.ic_circle_filled_purple)
                defaultIcon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            tv.twitch.android.core.ui.kit.resources.R.color.white
                        )
                    )
            }
            is BannerIcon.ImageUrl -> {
                this.icon.setImageURL(icon.url)
            }
            else -> {}
        }
    }

    /**
     * A non-empty subtitle limits the title to one line and shows the subtitle. With no subtitle,
     * forceSingleLine picks one line and otherwise two. For example, a subtitle of "" counts as
     * absent, so the title gets two lines unless it is forced.
     */
    private fun updateTextBySubtitleOrLineLimit(
        titleText: CharSequence,
        subtitleText: CharSequence?,
        forceSingleLine: Boolean
    ) {
        title.text = titleText
        when {
            !subtitleText.isNullOrEmpty() -> {
                title.maxLines = 1
                subtitle.text = subtitleText
                subtitle.visibility = View.VISIBLE
            }
            forceSingleLine -> {
                title.maxLines = 1
                subtitle.visibility = View.GONE
            }
            else -> {
                title.maxLines = 2
                subtitle.visibility = View.GONE
            }
        }
    }

    /**
     * For None no listener is replaced; the button is only hidden at the end.
     */
    private fun handleSecondaryActions(state: State.Visible) {
        when (state.bannerActionType) {
            BannerActionType.Dismissible -> {
                actionButton.setImageResource(tv.twitch.android.core.ui.kit.resources.R.drawable.close)
                actionButton.setOnClickListener {
                    pushEvent(Event.DismissClicked)
                }
            }
            BannerActionType.Expandable -> {
                actionButton.setImageResource(tv.twitch.android.core.ui.kit.resources.R.drawable.glyph_down)
                actionButton.setOnClickListener {
                    pushEvent(Event.ExpandClicked)
                }
            }
            BannerActionType.Collapsable -> {
                actionButton.setImageResource(tv.twitch.android.core.ui.kit.resources.R.drawable.glyph_up)
                actionButton.setOnClickListener {
                    pushEvent(Event.CollapseClicked)
                }
            }
            BannerActionType.None -> {}
        }
        // Visibility is set after the switch, so a previously shown button is hidden again when
        // the type changes to None.
        actionButton.visibility =
            if (state.bannerActionType != BannerActionType.None) View.VISIBLE else View.GONE
    }

    /**
     * The cap must be reset on every render; otherwise a limit from an earlier state would persist
     * on the reused view.
     */
    private fun handleSubtitleLineLimit(lineLimit: Int?) {
        if (lineLimit != null) {
            subtitle.maxLines = lineLimit
        } else {
            subtitle.maxLines = Integer.MAX_VALUE
        }
    }

    /**
     * The spannable is passed with its target view to GlideHelper first, and then set as the
     * view's text.
     */
    private fun setIconInsideInSpannedTitleTextView(spannable: Spannable, tv: TextView) {
        GlideHelper.loadImagesFromSpannedAndGetTargets(
            context,
            spannable,
            tv
        )
        tv.text = spannable
    }

    /**
     * This follows the same steps as the title version, but takes the context from the view.
     */
    private fun setImageInsideInSpannedSubTitle(tv: TextView, spannable: Spannable) {
        GlideHelper.loadImagesFromSpannedAndGetTargets(tv.context, spannable, tv)
        tv.text = spannable
    }

    private fun setTitleIcon(@DrawableRes iconRes: Int?) {
        if (iconRes != null) {
            titleIcon.setImageResource(iconRes)
            titleIcon.visibility = View.VISIBLE
        } else {
            titleIcon.visibility = View.GONE
        }
    }

    /**
     * Any running countdown is cancelled before starting, so two timers never drive the bar. For
     * example, a duration of 30000 with 12000 remaining starts the bar with 12000, a step of 100
     * and a total of 30000.
     */
    private fun setupBannerProgress(countdown: BannerCountdown?) {
        if (countdown != null) {
            progressBar.cancel()
            progressBar.start(
                countdown.remainingTimeMS.toInt(),
                countdown.stepSizeMs,
                true,
                false,
                listener,
                countdown.durationMS.toInt()
            )
        } else {
            // With no countdown the bar is stopped and emptied, so no leftover progress from an
            // earlier state stays visible.
            progressBar.cancel()
            progressBar.progress = 0
        }
    }
}
