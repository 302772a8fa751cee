/*
 * Inflates the highlight debug layout and turns taps on its seven text rows into SendDebugEvent
 * values, each carrying one fixed CommunityHighlightType. The presenter observes these events and
 * forwards the type to the event provider. Rendering does nothing because the presenter's State
 * carries no data.
 */
package tv.twitch.android.shared.community.highlights.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.R

/**
 * Inflation passes attachToRoot false, so the container only supplies layout parameters and the
 * view is added to a parent elsewhere.
 */
class CommunityHighlightDebugViewDelegate(
    context: Context,
    container: ViewGroup?
) :
    RxViewDelegate<CommunityHighlightDebugPresenter.State, CommunityHighlightDebugViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.community_highlight_debug_layout,
            container,
            false
        )
    ) {
    /** Events for the viewdelegate */
    sealed class Event : ViewDelegateEvent {
        /**
         * As a data class, two events with the same type compare equal.
         */
        data class SendDebugEvent(val type: CommunityHighlightType) : Event()
    }

    /**
     * Each field is used only to install its click listener inside also; for example, tapping the
     * polls row pushes SendDebugEvent(Polls).
     */
    private val pollsText =
        findView<TextView>(R.id.polls_text).also { it.setOnClickListener { pushEvent(Event.SendDebugEvent(CommunityHighlightType.Polls)) } }
    private val raidText =
        findView<TextView>(R.id.raid_text).also { it.setOnClickListener { pushEvent(Event.SendDebugEvent(CommunityHighlightType.Raid)) } }
    private val resubText =
        findView<TextView>(R.id.resub_text).also {
            it.setOnClickListener {
                pushEvent(
                    Event.SendDebugEvent(CommunityHighlightType.ResubAnniversary)
                )
            }
        }
    private val giftSubText =
        findView<TextView>(R.id.gift_sub_text).also {
            it.setOnClickListener {
                pushEvent(
                    Event.SendDebugEvent(CommunityHighlightType.GiftSub)
                )
            }
        }
    /**
     * The hosts row maps to the HostMode type.
     */
    private val hostsText =
        findView<TextView>(R.id.hosts_text).also { it.setOnClickListener { pushEvent(Event.SendDebugEvent(CommunityHighlightType.HostMode)) } }

    /**
     * The row with id creator_pinned_text sends CreatorPinnedMessage.
     */
    private val pinnedMsgText =
        findView<TextView>(R.id.creator_pinned_text).also {
            it.setOnClickListener {
                pushEvent(
                    Event.SendDebugEvent(CommunityHighlightType.CreatorPinnedMessage)
                )
            }
        }
    private val shoutoutsText =
        findView<TextView>(R.id.shoutouts_text).also { it.setOnClickListener { pushEvent(Event.SendDebugEvent(CommunityHighlightType.Shoutout)) } }
    /**
     * Any state passed in is ignored.
     */
    override fun render(state: CommunityHighlightDebugPresenter.State) { /* No state for this viewdelegate */ }
}
