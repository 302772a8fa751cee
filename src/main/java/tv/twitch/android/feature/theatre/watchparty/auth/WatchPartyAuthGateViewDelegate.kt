/*
 * Shows a bottom sheet that asks a viewer to log in or sign up before a watch party, with the
 * party's thumbnail and metadata, a message naming the channel, a learn-more link and a dismiss
 * button. Presenter states arrive through render, which rebuilds the constraints and, for
 * LoginWithAmazon, fills the views and sets visibility. Constraints come from a portrait or
 * landscape layout, carrying over each view's current visibility. Taps leave as Event values
 * through pushEvent.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.watchparty.getContentMetadataDetails
import tv.twitch.android.feature.theatre.watchparty.getContentMetadataTitle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Experience and AnnotationSpanHelper default to real instances, so callers can pass others; the
 * root view is inflated without a parent.
 */
class WatchPartyAuthGateViewDelegate(
    context: Context,
    private val experience: Experience = Experience.getInstance(),
    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)
) : RxViewDelegate<WatchPartyAuthGatePresenter.State, WatchPartyAuthGateViewDelegate.Event>(
    context,
    LayoutInflater.from(context)
        .inflate(R.layout.watch_parties_auth_gate_container, null, false)
) {

    private val container =
        findView<ConstraintLayout>(R.id.auth_bottom_sheet_container)
    private val dismissButton: View = findView(R.id.dismiss_button)
    private val watchPartyThumbnail: NetworkImageWidget = findView(R.id.watch_party_thumbnail)
    private val watchPartyTitle: TextView = findView(R.id.watch_party_metadata_content_title)
    private val watchPartyDetails: TextView =
        findView(R.id.watch_party_metadata_content_details)
    private val divider: View = findView(R.id.divider)
    private val messageTitle: TextView = findView(R.id.watch_party_message_title)
    private val learnMore: TextView = findView(R.id.watch_party_message_learn_more)
    private val loginOrSignUpButton: View = findView(R.id.watch_party_auth_button)

    /**
     * The dismiss listener is set once here, while updateBottomSheet replaces the login listener
     * on every update.
     */
    init {
        dismissButton.setOnClickListener { pushEvent(Event.DismissButtonClicked) }
    }

    override fun render(state: WatchPartyAuthGatePresenter.State) {
        // Constraints are rebuilt before the state is handled, so even Uninitialized re-applies
        // the layout for the current orientation.
        adjustConstraints()
        when (state) {
            WatchPartyAuthGatePresenter.State.Uninitialized -> {
                // do nothing
            }
            is WatchPartyAuthGatePresenter.State.LoginWithAmazon -> {
                updateBottomSheet(state.channel, state.watchParty)
                visibilityForBoolean(contentView, state.isVisible)
            }
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Orientation may have changed, so constraints are rebuilt from the matching layout.
        adjustConstraints()
    }

    private fun adjustConstraints() {
        val set = ConstraintSet()
        set.clear(R.id.watch_party_thumbnail)
        set.clear(R.id.watch_party_metadata_content_title)
        set.clear(R.id.watch_party_metadata_content_details)

        // Landscape takes the smaller font dimension; the pixel size is applied with
        // COMPLEX_UNIT_PX below so it is not scaled again.
        val textSize: Int = context.resources.getDimensionPixelSize(
            if (experience.isLandscapeMode(context)) dimen.font_small_new else dimen.font_large
        )
        if (experience.isLandscapeMode(context)) {
            set.clone(context, R.layout.watch_party_auth_bottom_sheet_landscape)
        } else {
            set.clone(context, R.layout.watch_party_auth_bottom_sheet)
            // In portrait the divider follows the metadata: title VISIBLE and details GONE gives
            // VISIBLE, both GONE gives GONE; landscape keeps its layout's divider setting.
            set.setVisibility(R.id.divider, if (isMetadataTitleOrDetailsVisible()) View.VISIBLE else View.GONE)
        }
        // Cloning a layout resets each view's visibility to its XML value, so the visibility from
        // updateBottomSheet is copied in before applyTo, else hidden metadata could reappear or
        // shown metadata vanish.
        set.setVisibility(R.id.watch_party_thumbnail, watchPartyThumbnail.visibility)
        set.setVisibility(R.id.watch_party_metadata_content_title, watchPartyTitle.visibility)
        set.setVisibility(R.id.watch_party_metadata_content_details, watchPartyDetails.visibility)

        watchPartyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        watchPartyDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        set.applyTo(container)
    }

    private fun updateBottomSheet(channel: ChannelInfo, watchParty: WatchParty) {
        // The thumbnail loads only when a URL exists and is hidden otherwise.
        watchParty.thumbnailUrl?.let { watchPartyThumbnail.setImageURL(it) }
        visibilityForBoolean(watchPartyThumbnail, watchParty.thumbnailUrl!=null)

        // The divider check below reads the visibility these two calls leave on the title and
        // details views.
        setTextAndVisibilityIfValid(watchPartyTitle, watchParty.getContentMetadataTitle())
        setTextAndVisibilityIfValid(watchPartyDetails, watchParty.getContentMetadataDetails(context))
        val landscapeMode: Boolean = experience.isLandscapeMode(context)
        // Landscape always hides the divider, like the portrait-only divider rule in
        // adjustConstraints.
        if (landscapeMode) {
            divider.visibility = View.GONE
        } else {
            visibilityForBoolean(divider, isMetadataTitleOrDetailsVisible())
        }

        messageTitle.text = context.getString(
            string.watch_party_auth_bottom_sheet_message_title,
            channel.internationalDisplayName(context)
        )

        // LinkMovementMethod lets the clickable span in learnMore receive taps; without it the
        // link would not respond.
        learnMore.movementMethod = LinkMovementMethod.getInstance()
        val clickableSpanColor: Int = ContextCompat.getColor(contentView.context, color.prime_video_text_link)
        // The annotation keyed prime-video-link becomes bold in the link color and pushes
        // LearnMoreClicked when tapped.
        learnMore.text = annotationSpanHelper.createAnnotatedSpannable(
            string.watch_party_auth_bottom_sheet_message_learn_more,
            mapOf(
                "prime-video-link" to AnnotationSpanArgType.BoldClickable(clickableSpanColor) {
                    pushEvent(Event.LearnMoreClicked)
                }
            )
        )

        // Replaced on every update so the event carries the latest channel.
        loginOrSignUpButton.setOnClickListener { pushEvent(Event.LoginOrSignUpClicked(channel)) }
    }

    /**
     * INVISIBLE and GONE both count as hidden here.
     */
    private fun isMetadataTitleOrDetailsVisible() =
        watchPartyTitle.visibility == View.VISIBLE || watchPartyDetails.visibility == View.VISIBLE

    sealed class Event : ViewDelegateEvent {
        data class LoginOrSignUpClicked(val channel: ChannelInfo) : Event()
        object LearnMoreClicked : Event()
        object DismissButtonClicked : Event()
    }
}
