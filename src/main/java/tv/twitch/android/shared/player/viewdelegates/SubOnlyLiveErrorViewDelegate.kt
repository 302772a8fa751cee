/*
 * Shows the error overlay for a subscriber-only live stream. It picks the context, title, subtitle
 * and button text from the channel's tier restrictions and the viewer's login state, and uses the
 * stream preview image as the background. render turns a State into a bind call whose click
 * callback pushes SubscribeButtonClicked, and a host can also call bind directly with its own
 * listener. bind writes text at once but keeps the tier, eligibility, login and forced-mini flags
 * in fields, which bindForPlayerMode reads to decide visibility. onPlayerModeChanged only re-runs
 * that visibility step, so it relies on bind having run first; before that, every flag is false.
 */
package tv.twitch.android.shared.player.viewdelegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class SubOnlyLiveErrorViewDelegate(
    context: Context,
    group: ViewGroup?,
    root: View = LayoutInflater.from(context).inflate(
        R.layout.sub_only_live_error_view,
        group,
        false
    )
) : RxViewDelegate<SubOnlyLiveErrorViewDelegate.State, SubOnlyLiveErrorViewDelegate.Event>(context, root) {
    /**
     * Views looked up once from the inflated root; bind rewrites their text and bindForPlayerMode
     * toggles their visibility.
     */
    private val contextText: TextView = findView(R.id.sub_only_error_context)
    private val titleText: TextView = findView(R.id.sub_only_error_title)
    private val subtitleText: TextView = findView(R.id.sub_only_error_subtitle)
    private val background: NetworkImageWidget = findView(R.id.sub_only_error_background)
    private val button: TextView = findView(R.id.sub_only_error_button)

    /**
     * Flags saved by bind so that a later player-mode change can recompute visibility without
     * needing the StreamModel again.
     */
    private var isChannelEligibleForSubscription = false
    private var miniPlayerStateForced = false
    private var isAboveTier1 = false
    private var isUserLoggedIn = false

    /**
     * render always passes shouldDisableClicks as false and maps isMinimized onto the forced-mini
     * flag. The clicked button's StringResource is forwarded as an event.
     */
    override fun render(state: State) {
        bind(
            state.isUserLoggedIn,
            state.streamModel,
            state.isEligibleForSubPurchase,
            shouldDisableClicks = false,
            miniPlayerStateForced = state.isMinimized
        ) { buttonText ->
            pushEvent(Event.SubscribeButtonClicked(buttonText))
        }
    }

    fun bind(
        isUserLoggedIn: Boolean,
        streamModel: StreamModel,
        isChannelEligibleForSubscription: Boolean,
        shouldDisableClicks: Boolean,
        miniPlayerStateForced: Boolean,
        subClickListener: (StringResource) -> Unit
    ) {
        val channelDisplayName = streamModel.channelDisplayName
        val channelRestrictions = streamModel.channel.restriction.options
        // The tier 2/3 path is taken if either restriction option is present. If both are present,
        // the tier 2 context text wins because it is checked first.
        if (channelRestrictions.contains(ResourceRestriction.Option.ALLOW_TIER_2_AND_3_ONLY)
            || channelRestrictions.contains(ResourceRestriction.Option.ALLOW_TIER_3_ONLY)
        ) {
            isAboveTier1 = true
            contextText.text = if (channelRestrictions.contains(ResourceRestriction.Option.ALLOW_TIER_2_AND_3_ONLY)) {
                context.getString(tv.twitch.android.core.strings.R.string.sub_only_banner_title_tier2, channelDisplayName)
            } else {
                context.getString(tv.twitch.android.core.strings.R.string.sub_only_banner_title_tier3, channelDisplayName)
            }
            // On this path a logged-in viewer sees the subscribe-to-channel text as the subtitle,
            // because getDefaultButtonText with isUserLoggedIn true returns that string.
            subtitleText.text = if (isUserLoggedIn) {
                getDefaultButtonText(context, channelDisplayName, isUserLoggedIn)
            } else {
                context.getString(
                    tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_subtitle_tier2_plus,
                    channelDisplayName
                )
            }

            // Button text is supplied only for logged-out viewers; logged-in viewers get null
            // here.
            button.setTextAndVisibilityIfValid(
                if (!isUserLoggedIn) {
                    getDefaultButtonText(
                        context,
                        channelDisplayName,
                        isUserLoggedIn
                    )
                } else null
            )

        } else {
            isAboveTier1 = false
            contextText.text = context.getString(
                tv.twitch.android.core.strings.R.string.sub_only_banner_title,
                channelDisplayName
            )
            subtitleText.text = getDefaultSubTitle(context, channelDisplayName, isUserLoggedIn)
            // The click listener builds the StringResource when tapped, from the captured name and
            // login state. An ineligible channel sets the button to GONE, and bindForPlayerMode
            // leaves the button untouched in that case, so it stays hidden.
            if (isChannelEligibleForSubscription) {
                button.text = getDefaultButtonText(context, channelDisplayName, isUserLoggedIn)
                button.setOnClickListener {
                    subClickListener(
                        getDefaultButtonStringResource(
                            channelDisplayName,
                            isUserLoggedIn
                        )
                    )
                }
            } else {
                button.visibility = View.GONE
            }
        }
        // The title depends only on login state and is the same on both tier paths.
        titleText.text = getDefaultTitle(context, isUserLoggedIn)

        background.setImageURL(
            streamModel.previewImageURL,
            cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL
        )

        // These fields must be assigned before the bindForPlayerMode call at the end, which reads
        // them; isAboveTier1 was already set inside the branches above.
        this.isChannelEligibleForSubscription = isChannelEligibleForSubscription

        // This class only ever turns clickability off; a later bind with false does not restore
        // it.
        if (shouldDisableClicks) {
            disableClicks()
        }

        this.miniPlayerStateForced = miniPlayerStateForced
        this.isUserLoggedIn = isUserLoggedIn

        // Visibility always starts from VIDEO_AND_CHAT, so a host in another mode has to call
        // onPlayerModeChanged after bind.
        bindForPlayerMode(PlayerMode.VIDEO_AND_CHAT)
    }

    fun onPlayerModeChanged(playerMode: PlayerMode) {
        bindForPlayerMode(playerMode)
    }

    private fun bindForPlayerMode(mode: PlayerMode) {
        // A forced-mini flag or a mini-player mode hides the context, subtitle and button, and
        // leaves the title as it is.
        if (miniPlayerStateForced || mode.isMiniPlayerMode()) {
            setGroupVisible(false, contextText, subtitleText, button)
        } else {
            // The button is shown here for base-tier, eligible channels, and for logged-out
            // viewers on the tier 2/3 path.
            if ((!isAboveTier1 && isChannelEligibleForSubscription) || (isAboveTier1 && !isUserLoggedIn)) {
                setGroupVisible(true, contextText, subtitleText, button)
            } else {
                // Example: a logged-in viewer on a tier 3 channel has isAboveTier1 true and
                // isUserLoggedIn true, so neither clause holds and only the context and subtitle
                // are shown; the button keeps whatever visibility it already had.
                setGroupVisible(true, contextText, subtitleText)
            }
        }
    }

    /**
     * Applies the same visibility flag to each view passed in.
     */
    private fun setGroupVisible(vis: Boolean, vararg view: View) {
        for (v in view) {
            v.visibilityForBoolean(vis)
        }
    }

    private fun getDefaultTitle(context: Context, isUserLoggedIn: Boolean): String {
        return if (isUserLoggedIn) {
            context.getString(tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_title)
        } else {
            context.getString(tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_title_logged_out)
        }
    }

    /**
     * Used only on the base-tier path; the tier 2/3 path builds its subtitle separately.
     */
    private fun getDefaultSubTitle(
        context: Context,
        channelDisplayName: String?,
        isUserLoggedIn: Boolean
    ): String {
        return if (isUserLoggedIn) {
            context.getString(
                tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_subtitle,
                channelDisplayName
            )
        } else {
            context.getString(tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_subtitle_logged_out)
        }
    }

    /**
     * Returns the resolved text for the button. The tier 2/3 path also reuses it as the subtitle.
     */
    private fun getDefaultButtonText(
        context: Context,
        channelDisplayName: String?,
        isUserLoggedIn: Boolean
    ): String {
        return if (isUserLoggedIn) {
            context.getString(
                tv.twitch.android.core.strings.R.string.subscribe_to_channel,
                channelDisplayName
            )
        } else {
            context.getString(tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_button_logged_out)
        }
    }

    /**
     * Uses the same string ids as getDefaultButtonText, but returns an unresolved StringResource,
     * so event receivers get the text shown on the button. A null channel name becomes an empty
     * format argument.
     */
    private fun getDefaultButtonStringResource(
        channelDisplayName: String?,
        isUserLoggedIn: Boolean
    ): StringResource {
        return if (isUserLoggedIn) {
            StringResource.fromStringId(
                tv.twitch.android.core.strings.R.string.subscribe_to_channel,
                channelDisplayName.orEmpty()
            )
        } else {
            StringResource.fromStringId(tv.twitch.android.core.strings.R.string.sub_only_overlay_expired_button_logged_out)
        }
    }

    private fun disableClicks() {
        contentView.isClickable = false
    }

    sealed class Event : ViewDelegateEvent {
        data class SubscribeButtonClicked(val buttonStringRes: StringResource) : Event()
    }

    /**
     * isEligibleForSubPurchase feeds bind's eligibility flag, and isMinimized feeds its
     * forced-mini flag.
     */
    data class State(
        val isUserLoggedIn: Boolean,
        val streamModel: StreamModel,
        val isEligibleForSubPurchase: Boolean,
        val isMinimized: Boolean
    ): ViewDelegateState
}
