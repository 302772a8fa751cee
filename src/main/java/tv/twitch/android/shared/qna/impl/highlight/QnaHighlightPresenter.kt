/*
 * Shows a Q&A session as a community highlight banner and turns clicks on that banner into outward
 * events or router calls. Highlight state and Q&A session state are combined into one State and
 * pushed into the presenter. The view-and-state stream then maps each State to a visible banner
 * state or to nothing. View events are paired with the latest State, so a CTA click always reads
 * the current session. Expand, collapse and remove requests are not applied here; they are only
 * emitted on eventObserver for outside code to handle.
 */
package tv.twitch.android.shared.qna.impl.highlight

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanFactory
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegateFactory
import tv.twitch.android.shared.qna.impl.highlight.overflow.QnaHighlightOverflowMenuRouter
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

class QnaHighlightPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chatMessageSpanFactory: ChatMessageSpanFactory,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val experience: Experience,
    private val qnaHighlightOverflowMenuRouter: QnaHighlightOverflowMenuRouter,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val qnaSubmissionTrayRouter: QnaSubmissionTrayRouter,
    viewDelegateFactory: DefaultCommunityHighlightViewDelegateFactory,
) : RxPresenter<QnaHighlightPresenter.State, DefaultCommunityHighlightViewDelegate>() {

    /**
     * Requests sent outward through eventObserver. This presenter only pushes them and never
     * changes the highlight state itself.
     */
    sealed class PresenterEvent {
        object ExpandHighlight : PresenterEvent()
        object CollapseHighlight : PresenterEvent()
        object RemoveHighlight : PresenterEvent()
    }

    /**
     * Built only by observeQnaAndHighlightUpdates, so it always holds the latest value from each
     * of the two sources.
     */
    data class State(
        val communityHighlightState: CommunityHighlightState,
        val sessionState: QnaSessionState,
    ) : PresenterState

    private val presenterEventDispatcher = EventDispatcher<PresenterEvent>()
    /**
     * Built with this presenter and the same delegate factory that init registers, for use by
     * other classes in the module.
     */
    internal val highlightProvider: CommunityHighlightViewProvider =
        CommunityHighlightViewProvider.createDefault(
            this,
            viewDelegateFactory,
        )
    val eventObserver: Flowable<PresenterEvent> = presenterEventDispatcher.eventObserver()

    init {
        registerWithContainer(viewDelegateFactory)

        // State is a data class, so an equal State arriving with the same delegate is skipped and
        // not rendered again.
        viewAndStateObserver().distinctUntilChanged().directSubscribe { (viewDelegate, state) ->
            renderViewState(viewDelegate, state)
        }

        observeViewEvents()

        observeQnaAndHighlightUpdates()
    }

    private fun observeQnaAndHighlightUpdates() {
        // combineLatest emits nothing until both sources have emitted once. After that, a change
        // on either side is paired with the latest value of the other.
        Flowable.combineLatest(
            communityHighlightUpdater.highlightStateObserver(),
            qnaSessionStateProvider.dataObserver(),
        ) { highlightState, sessionState ->
            State(
                communityHighlightState = highlightState,
                sessionState = sessionState,
            )
        }.directSubscribe { state ->
            pushState(state)
        }
    }

    private fun observeViewEvents() {
        // Each view event arrives with the latest State, so handlers act on current session data
        // and not on values captured earlier.
        viewEventObserver(this).withLatestFromStateObserver()
            .directSubscribe { (event, state) ->
                when (event) {
                    is DefaultCommunityHighlightViewDelegate.Event.ExpandClicked -> {
                        presenterEventDispatcher.pushEvent(PresenterEvent.ExpandHighlight)
                    }

                    is DefaultCommunityHighlightViewDelegate.Event.CollapseClicked -> {
                        presenterEventDispatcher.pushEvent(PresenterEvent.CollapseHighlight)
                    }

                    is DefaultCommunityHighlightViewDelegate.Event.MenuOptionsClicked -> {
                        // Removal is requested only if the overflow menu invokes this callback;
                        // opening the menu alone pushes nothing.
                        qnaHighlightOverflowMenuRouter.openOverflowMenu {
                            presenterEventDispatcher.pushEvent(PresenterEvent.RemoveHighlight)
                        }
                    }

                    is DefaultCommunityHighlightViewDelegate.Event.CTAClicked -> {
                        // session is read through the general QnaSessionState type, where it may
                        // be null. With no session the CTA click does nothing.
                        state.sessionState.session?.let { activeSession ->
                            qnaSubmissionTrayRouter.setupQnaSubmissionTray(
                                sessionId = activeSession.id,
                                sessionPrompt = activeSession.prompt,
                            )
                        }
                    }

                    else -> {
                        // Ignore
                    }
                }
            }
    }

    private fun renderViewState(
        viewDelegate: DefaultCommunityHighlightViewDelegate,
        state: State,
    ) {
        // Stays null for NoSession and for a Hidden highlight. In those cases render is not
        // called, so the delegate gets no new state from this pass.
        val delegateState = when (state.sessionState) {
            is QnaSessionState.ActiveSession -> {
                val highlightTitle = getHighlightTitle(state.sessionState)
                val highlightSubtitle = getHighlightSubtitle(state.sessionState)

                // This flag picks the banner's behavior. If there are submissions or a spotlight,
                // there is no CTA and the banner can expand or collapse. Otherwise a CTA invites a
                // submission and the banner has no action.
                val hasSubmissionsOrSpotlight =
                    state.sessionState.hasQnaSubmissions || state.sessionState.session.currentSpotlight != null

                when (state.communityHighlightState) {
                    is CommunityHighlightState.Default -> {
                        // Default state: the subtitle is limited to one line, and the CTA, when
                        // shown, is a text button.
                        DefaultCommunityHighlightViewDelegate.State.Visible(
                            title = highlightTitle,
                            subtitle = highlightSubtitle,
                            ctaText = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.CtaType.None
                            } else {
                                DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    text = StringResource.fromStringId(R.string.qna_highlight_button_label),
                                )
                            },
                            bannerActionType = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.Expandable
                            } else {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.None
                            },
                            subtitleLineLimit = 1,
                        )
                    }

                    is CommunityHighlightState.Expanded -> {
                        // Expanded state: no subtitleLineLimit is passed, so the delegate's
                        // default applies. The banner action is Collapsable rather than
                        // Expandable.
                        DefaultCommunityHighlightViewDelegate.State.Visible(
                            title = highlightTitle,
                            subtitle = highlightSubtitle,
                            ctaText = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.CtaType.None
                            } else {
                                DefaultCommunityHighlightViewDelegate.CtaType.Text(
                                    text = StringResource.fromStringId(R.string.qna_highlight_button_label),
                                )
                            },
                            bannerActionType = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.Collapsable
                            } else {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.None
                            },
                        )
                    }

                    is CommunityHighlightState.Compact -> {
                        // Compact state: an edit icon replaces the text CTA. It is also the only
                        // branch that sets menuOptionsEnabled, which makes MenuOptionsClicked and
                        // the overflow menu reachable.
                        DefaultCommunityHighlightViewDelegate.State.Visible(
                            title = highlightTitle,
                            subtitle = highlightSubtitle,
                            ctaText = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.CtaType.None
                            } else {
                                DefaultCommunityHighlightViewDelegate.CtaType.Icon(UiKitR.drawable.edit)
                            },
                            bannerActionType = if (hasSubmissionsOrSpotlight) {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.Expandable
                            } else {
                                DefaultCommunityHighlightViewDelegate.BannerActionType.None
                            },
                            subtitleLineLimit = 1,
                            menuOptionsEnabled = true,
                        )
                    }

                    is CommunityHighlightState.Hidden,
                    -> {
                        null
                    }
                }
            }

            is QnaSessionState.NoSession -> {
                null
            }
        }

        // A null state skips render entirely.
        delegateState?.let { viewDelegate.render(it) }
    }

    /**
     * With a spotlight, the session prompt becomes the title, since the spotlighted message takes
     * the subtitle. Without a spotlight, the if yields null and the elvis operator falls back to
     * the formatted qna_highlight_title string with the channel's internationalized display name.
     * That fallback also applies when a spotlight exists but the prompt is null.
     */
    private fun getHighlightTitle(sessionState: QnaSessionState.ActiveSession): CharSequence =
        if (sessionState.session.currentSpotlight != null) {
            sessionState.session.prompt
        } else {
            null
        } ?: activity.getString(
            R.string.qna_highlight_title,
            DisplayNameFormatter.internationalizedDisplayName(
                context = activity,
                displayName = sessionState.channel.displayName,
                username = sessionState.channel.name,
            ),
        )

    /**
     * This pairs with getHighlightTitle. With a spotlight, the subtitle is the spotlighted message
     * rendered as chat spans, with clickable links, no cheermotes and no follower emotes. Without
     * one, the subtitle is the prompt, so a prompt appears in only one of the two lines. For
     * example, prompt "Ask me anything" with no spotlight gives the channel title over "Ask me
     * anything". With a spotlight, "Ask me anything" becomes the title and the message becomes the
     * subtitle.
     */
    private fun getHighlightSubtitle(sessionState: QnaSessionState.ActiveSession): CharSequence? =
        sessionState.session.currentSpotlight?.let { spotlight ->
            chatMessageSpanFactory.parseChatMessageTokens(
                context = activity,
                chatMessage = spotlight.messageContent,
                hasClickableLink = true,
                hasCheermotes = false,
                webViewSource = WebViewSource.Other,
                urlClickListener = null,
                followerEmotes = emptySet(),
                messageId = spotlight.id,
                dispatcher = null,
            )
        } ?: (sessionState.session.prompt)
}
