/*
 * Runs the chat polls feature for one channel. Once chat properties arrive, it requests poll
 * models, caches the latest one and passes each to the banner and voting sub-presenters. Poll
 * models and UI states both turn into community highlight events: a live poll adds a banner
 * highlight, ShowVoting expands the voting view, and HideVoting or HideAll collapse or remove it.
 * PollStateObserver carries the shared UI state, so this presenter both pushes states into it and
 * reacts to them. Analytics go through PollsTracker, and every subscription here is disposed when
 * the presenter becomes inactive.
 */
package tv.twitch.android.shared.polls

import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.polls.banner.PollBannerPresenter
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollsUIState
import tv.twitch.android.shared.polls.voting.PollsVotingPresenter
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.util.LogArg
import tv.twitch.android.shared.polls.R

class PollsPresenter @Inject constructor(private val bannerPresenter: PollBannerPresenter,
                                         private val pollsVotingPresenter: PollsVotingPresenter,
                                         private val pollDataSource: PollDataSource,
                                         private val pollStateObserver: PollStateObserver,
                                         private val twitchAccountManager: TwitchAccountManager,
                                         private val oneChatEventProvider: DataProvider<OneChatEvent>,
                                         private val pollsTracker: PollsTracker,
                                         private val chatConnectionController: IChatPropertiesProvider,
                                         private val chatViewConfiguration: ChatViewConfiguration,
                                         private val communityHighlightUpdater: CommunityHighlightUpdater)
    : BasePresenter() {
    /**
     * Latest poll model from the data source; it stays null until the first update arrives, and
     * the ShowVoting and collapse tracking paths do nothing while it is null.
     */
    private var pollInfo: PollInfo? = null
    /**
     * Registering both sub-presenters makes them follow this presenter's lifecycle events, so they
     * need no separate activation.
     */
    init {
        registerSubPresenterForLifecycleEvents(bannerPresenter)
        registerSubPresenterForLifecycleEvents(pollsVotingPresenter)
    }

    override fun onActive() {
        super.onActive()
        // Polls are set up only when the chat view is configured to show them and a user is logged
        // in; otherwise this presenter subscribes to nothing.
        if (chatViewConfiguration.shouldShowPolls && twitchAccountManager.isLoggedIn) {
            // setupPolls runs for each chat properties emission, using that emission's channel.
            // The subscriptions it creates last until the presenter becomes inactive.
            asyncSubscribe(chatConnectionController.chatBroadcaster(), DisposeOn.INACTIVE) { chatMessageProperties ->
                setupPolls(chatMessageProperties.channelInfo)
            }
        }
    }

    private fun setupPolls(channelInfo: ChannelInfo) {
        // Each model is cached before updatePollState so that the state handler and
        // trackVisibilityUpdate see the same poll the banner and voting views were given.
        asyncSubscribe(pollDataSource.observePollModelUpdates(), DisposeOn.INACTIVE) { pollModel ->
            pollInfo = pollModel
            updatePollState(pollModel)
        }
        // Uses the logged-in user's id, which onActive has already required.
        pollDataSource.requestPollModels(channelInfo, twitchAccountManager.userId)

        // Only pill expansions of the Polls highlight type count. Each one is turned into
        // ShowVoting, which then goes through the state handler below like any other pushed state.
        directSubscribe(oneChatEventProvider.dataObserver().ofType(OneChatEvent.HighlightPillExpanded::class.java)
                .filter { it.type == CommunityHighlightType.Polls },
                DisposeOn.INACTIVE
        ) {
            pollStateObserver.pushState(PollsUIState.ShowVoting)
        }

        asyncSubscribe(pollStateObserver.stateObserver(), DisposeOn.INACTIVE) { pollState ->
            when (pollState) {
                PollsUIState.ShowVoting -> {
                    // If no poll has arrived yet, ShowVoting is dropped: nothing is expanded and
                    // nothing is tracked.
                    pollInfo?.let { pollInfo ->
                        communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.ExpandHighlightByProvider(
                            pollInfo.pollModel.id,
                            pollsVotingPresenter.provider,
                            CommunityHighlightExpandedPlacement.Below
                        ))
                        // The impression and the Expand interaction use the channel id from the
                        // chat properties, not the one stored on the poll model.
                        pollsTracker.viewPoll(pollInfo.pollModel, channelInfo.id)
                        pollsTracker.interactWithPoll(
                            channelInfo.id,
                            PollsTracker.PollAction.Expand,
                            PollsTracker.PollActionSource.PollInput,
                            pollInfo.pollModel)
                    }
                }
                PollsUIState.HideVoting -> {
                    // Collapsing keeps the highlight in place, while HideAll below removes it.
                    // Both log a Collapse interaction through trackVisibilityUpdate.
                    communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.CollapseHighlight(CommunityHighlightType.Polls))
                    trackVisibilityUpdate()
                }
                // Nothing happens here, because maybeAddBanner has already added the banner
                // highlight before pushing this state.
                PollsUIState.ShowBanner -> {
                    // nothing to do
                }
                PollsUIState.HideAll -> {
                    communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Polls))
                    trackVisibilityUpdate()
                }
            }
        }
    }

    private fun trackVisibilityUpdate() {
        pollInfo?.let {
            // The channel id comes from the poll model and may be null. The action is always
            // Collapse, whether the view was collapsed or removed.
            pollsTracker.interactWithPoll(
                    it.pollModel.channelInfo?.id,
                    PollsTracker.PollAction.Collapse,
                    PollsTracker.PollActionSource.PollInput,
                    it.pollModel)
        }
    }


    private fun updatePollState(pollInfo: PollInfo) {
        // Active, Completed and Terminated polls keep showing and get refreshed. Moderated and
        // Archived polls are hidden through HideAll, which removes the highlight. Any other state
        // is reported to CrashReporterUtil with its name and changes nothing.
        when (pollInfo.pollModel.state) {
            PollState.Active,
            PollState.Completed,
            PollState.Terminated -> {
                bannerPresenter.updatePollState(pollInfo.pollModel)
                pollsVotingPresenter.updatePollState(pollInfo)
                // Runs after both sub-presenters hold the new model, so a newly added banner shows
                // current data.
                maybeAddBanner(pollInfo)
            }
            PollState.Moderated,
            PollState.Archived -> {
                pollStateObserver.pushState(PollsUIState.HideAll)
            }
            else -> CrashReporterUtil.throwDebugAndLogProd(IllegalStateException(), R.string.invalid_polls_state, LogArg.Safe(pollInfo.pollModel.state.name))
        }
    }

    private fun maybeAddBanner(pollInfo: PollInfo) {
        // The check is keyed by poll id, so repeated updates for the same poll add the banner and
        // push ShowBanner only once. A poll with a new id gets its own highlight.
        if (!communityHighlightUpdater.isActiveHighlight(pollInfo.pollModel.id)) {
            communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(
                    pollInfo.pollModel.id,
                    CommunityHighlightType.Polls,
                    CommunityHighlightView.HighlightViewDelegateProvider(bannerPresenter.highlightProvider)
                )
            ))
            pollStateObserver.pushState(PollsUIState.ShowBanner)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the data source after the base presenter's own teardown.
        pollDataSource.onDestroy()
    }
}
