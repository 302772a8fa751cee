/*
 * Drives the poll banner shown in the community highlight area. Poll models enter through
 * updatePollState, which turns their state into a Running or Ended presenter state. The init block
 * combines the latest view and state with the shared highlight state from the updater, and renders
 * one of six banner layouts for each pairing. Once a view is attached, its events are paired with
 * the latest presenter state. They go to the highlight updater, to the poll state observer, or to
 * the voting router's options dialog.
 */
package tv.twitch.android.shared.polls.banner

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.polls.PollStateObserver
import tv.twitch.android.shared.polls.PollsUtil
import tv.twitch.android.shared.polls.PollsViewDelegateFactory
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollsUIState
import tv.twitch.android.shared.polls.voting.PollsVotingRouter

class PollBannerPresenter @Inject constructor(
    private val context: FragmentActivity,
    private val pollStateObserver: PollStateObserver,
    pollsViewDelegateFactory: PollsViewDelegateFactory,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val pollsVotingRouter: PollsVotingRouter,
) : RxPresenter<PollBannerPresenter.BannerState, DefaultCommunityHighlightViewDelegate>() {

    private val viewDelegateFactory = pollsViewDelegateFactory.bannerViewDelegateFactory
    /**
     * Built from the same factory that init registers, so the provider and this presenter work
     * with the same banner view type.
     */
    internal val highlightProvider: CommunityHighlightViewProvider = CommunityHighlightViewProvider.createDefault(
        this,
        viewDelegateFactory,
    )

    init {
        registerWithContainer(viewDelegateFactory)

        // combineLatest emits only after both sources have emitted at least once, so nothing
        // renders until both have produced a value. After that, a change in either source
        // re-renders with the other's latest value.
        val renderFlowable = Flowable.combineLatest(
            viewAndStateObserver(),
            communityHighlightUpdater.highlightStateObserver(),
            { viewAndState: ViewAndState<DefaultCommunityHighlightViewDelegate, BannerState>, highlightState: CommunityHighlightState ->
                Triple(viewAndState.view, viewAndState.state, highlightState)
            },
        )

        // The third destructured value is the CommunityHighlightState, named compactState here.
        directSubscribe(renderFlowable) { (viewDelegate, bannerState, compactState) ->
            val renderState = when (bannerState) {
                is BannerState.Running -> {
                    // This inner when is used as a value and has no else branch, so it must cover
                    // every CommunityHighlightState. A new state would need a branch here and in
                    // the Ended case.
                    when (compactState) {
                        // Hidden gets the same compact content as Compact, so a hidden highlight
                        // still has compact content ready when shown again. This is the vote icon,
                        // the Vote call to action and a live countdown.
                        CommunityHighlightState.Hidden, CommunityHighlightState.Compact -> {
                            DefaultCommunityHighlightViewDelegate.State.Compact(
                                title = context.getString(R.string.new_poll),
                                bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.DrawableWithBackground(
                                    tv.twitch.android.core.resources.R.drawable.ic_polls,
                                ),
                                ctaText = DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    StringResource.fromStringId(R.string.vote),
                                ),
                                countdownModel = getCountdown(bannerState.pollModel),
                            )
                        }
                        // The expanded running banner shows the poll title with a collapse action
                        // and passes a null countdown, so no timer appears in this layout.
                        CommunityHighlightState.Expanded -> {
                            DefaultCommunityHighlightViewDelegate.State.Visible(
                                subtitle = context.getString(R.string.new_poll),
                                title = bannerState.pollModel.title,
                                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Collapsable,
                                countdownModel = null,
                            )
                        }
                        // The default running banner pairs the title with a Vote call to action
                        // and the countdown. A CTA click then leads to the voting view through the
                        // attach handler.
                        CommunityHighlightState.Default -> {
                            DefaultCommunityHighlightViewDelegate.State.Visible(
                                subtitle = context.getString(R.string.new_poll),
                                title = bannerState.pollModel.title,
                                ctaText = DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    StringResource.fromStringId(R.string.vote),
                                ),
                                countdownModel = getCountdown(bannerState.pollModel),
                            )
                        }
                    }
                }
                is BannerState.Ended -> {
                    // Ended layouts carry no countdown, because the poll is over. The call to
                    // action switches to poll results.
                    when (compactState) {
                        CommunityHighlightState.Hidden, CommunityHighlightState.Compact -> {
                            DefaultCommunityHighlightViewDelegate.State.Compact(
                                title = context.getString(R.string.poll_ended),
                                bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.DrawableWithBackground(
                                    tv.twitch.android.core.resources.R.drawable.ic_polls,
                                ),
                                ctaText = DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    StringResource.fromStringId(R.string.poll_results),
                                ),
                            )
                        }
                        CommunityHighlightState.Expanded -> {
                            DefaultCommunityHighlightViewDelegate.State.Visible(
                                subtitle = context.getString(R.string.poll_ended),
                                title = bannerState.pollModel.title,
                                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Collapsable,
                            )
                        }
                        // Only this ended layout is Dismissible, which lets the view emit
                        // DismissClicked and hide all poll UI.
                        CommunityHighlightState.Default -> {
                            DefaultCommunityHighlightViewDelegate.State.Visible(
                                subtitle = context.getString(R.string.poll_ended),
                                title = bannerState.pollModel.title,
                                ctaText = DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    text = StringResource.fromStringId(R.string.poll_results),
                                ),
                                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Dismissible,
                            )
                        }
                    }
                }
            }

            viewDelegate.render(renderState)
        }
    }

    /**
     * Pairs the poll's total duration with the remaining time that PollsUtil derives from the
     * model. For example, a 60000 ms poll with 15000 ms left gives BannerCountdown(durationMS =
     * 60000, remainingTimeMS = 15000).
     */
    private fun getCountdown(model: PollModel): DefaultCommunityHighlightViewDelegate.BannerCountdown {
        return DefaultCommunityHighlightViewDelegate.BannerCountdown(
            durationMS = model.durationMS,
            remainingTimeMS = PollsUtil.getRemainingDurationMS(model),
        )
    }

    override fun attach(viewDelegate: DefaultCommunityHighlightViewDelegate) {
        super.attach(viewDelegate)
        // withLatestFrom drops any event that arrives before a BannerState has been emitted.
        // DisposeOn.VIEW_DETACHED ends this subscription when the view detaches, so each attach
        // sets up its own subscription.
        directSubscribe(
            viewDelegate.eventObserver().withLatestFrom(
                stateObserver(),
                { event: DefaultCommunityHighlightViewDelegate.Event, state: BannerState -> event to state },
            ),
            DisposeOn.VIEW_DETACHED,
        ) { (event, state) ->
            when (event) {
                is DefaultCommunityHighlightViewDelegate.Event.BannerClicked -> {
                    // The updater publishes the new highlight state, which flows back through the
                    // combineLatest above and re-renders the banner in its compact or default
                    // layout.
                    communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.ToggleCompact)
                }
                is DefaultCommunityHighlightViewDelegate.Event.CTAClicked -> {
                    // The CTA opens voting in both the running and ended states, since this branch
                    // does not check the state.
                    pollStateObserver.pushState(PollsUIState.ShowVoting)
                }
                is DefaultCommunityHighlightViewDelegate.Event.DismissClicked -> {
                    pollStateObserver.pushState(PollsUIState.HideAll)
                }
                is DefaultCommunityHighlightViewDelegate.Event.CollapseClicked -> {
                    pollStateObserver.pushState(PollsUIState.HideVoting)
                }
                // Nothing happens when the countdown ends. The banner switches to Ended only when
                // updatePollState receives a completed or terminated model.
                DefaultCommunityHighlightViewDelegate.Event.CountdownComplete,
                DefaultCommunityHighlightViewDelegate.Event.ExpandClicked -> Unit
                is DefaultCommunityHighlightViewDelegate.Event.MenuOptionsClicked -> {
                    // Both branches open the same options dialog. The dialog is skipped when the
                    // poll model has no channelInfo.
                    if (state is BannerState.Ended) {
                        state.pollModel.channelInfo?.let {
                            val id = state.pollModel.id
                            pollsVotingRouter.showPollsOptionsDialog(context, it, id)
                        }
                    } else if (state is BannerState.Running) {
                        state.pollModel.channelInfo?.let {
                            val id = state.pollModel.id
                            pollsVotingRouter.showPollsOptionsDialog(context, it, id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Active maps to Running, and Completed or Terminated map to Ended. Any other state pushes
     * nothing, so the banner keeps rendering whatever it last showed.
     */
    fun updatePollState(pollModel: PollModel) {
        when (pollModel.state) {
            PollState.Active -> pushState(BannerState.Running(pollModel))
            PollState.Completed, PollState.Terminated -> pushState(BannerState.Ended(pollModel))
            else -> { /* ignore */ }
        }
    }

    /**
     * Sealed with two subclasses, so the render when over bannerState needs no else. Each subclass
     * carries the full PollModel used for titles, countdowns and the options dialog.
     */
    sealed class BannerState : PresenterState {
        class Running(val pollModel: PollModel) : BannerState()
        class Ended(val pollModel: PollModel) : BannerState()
    }
}
