/*
 * Shows a region-block notice for a channel's watch party, turning presenter states into UI and
 * user taps into events. render fills the title with the channel's display name, rebuilds the
 * logout text with a clickable span, and then applies visibility. The dismiss and browse taps are
 * wired once at construction. The logout tap comes from the span, which is rebuilt on every
 * RegionBlocked render.
 */
package tv.twitch.android.feature.theatre.watchparty.error

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.watchparty.error.RegionBlockedErrorGatePresenter.State
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class RegionBlockedErrorViewDelegate(
    context: Context,
    private val annotationHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)
) : RxViewDelegate<RegionBlockedErrorGatePresenter.State, RegionBlockedErrorViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.watch_party_region_blocked_error, null, false)
) {

    /**
     * Events sent to the presenter through pushEvent; none of them carries data.
     */
    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        object LogoutOfAmazonClicked : Event()
        object BrowseOtherWatchPartiesClicked : Event()
    }

    private val dismissButton: View = findView(R.id.dismiss_button)
    private val title: TextView = findView(R.id.region_blocked_title)
    private val browseOtherWatchParties: TextView = findView(R.id.region_blocked_browse)
    private val logoutLink: TextView = findView(R.id.region_blocked_logout_action)

    init {
        browseOtherWatchParties.setOnClickListener { pushEvent(Event.BrowseOtherWatchPartiesClicked) }
        dismissButton.setOnClickListener { pushEvent(Event.DismissClicked) }
    }

    /**
     * Uninitialized leaves the view untouched. RegionBlocked refreshes the text before the
     * visibility change, so the sheet appears with the current channel's content.
     */
    override fun render(state: State) = when (state) {
        State.Uninitialized -> Unit
        is State.RegionBlocked -> {
            updateBottomSheetForChannel(state.channelInfo)
            setVisible(state.isVisible)
        }
    }

    private fun updateBottomSheetForChannel(info: ChannelInfo) {
        title.text = context.getString(
            tv.twitch.android.core.strings.R.string.watch_party_details_generic_message,
            info.internationalDisplayName(context)
        )

        // Without LinkMovementMethod, taps on the clickable span would not reach its handler.
        logoutLink.movementMethod = LinkMovementMethod.getInstance()
        val linkColor = ContextCompat.getColor(
            contentView.context,
            tv.twitch.android.core.resources.R.color.prime_video_text_link
        )

        // The map key must match an annotation in the string resource. Only that annotated range
        // is made bold and tinted, and tapping it pushes LogoutOfAmazonClicked.
        logoutLink.text = annotationHelper.createAnnotatedSpannable(
            tv.twitch.android.core.strings.R.string.watch_party_region_block_logout_action,
            mapOf(
                "amazon-logout-link" to AnnotationSpanArgType.BoldClickable(linkColor) {
                    pushEvent(Event.LogoutOfAmazonClicked)
                }
            )
        )
    }
}
