/*
 * Joins two streams into updates for CommunityHighlightUpdater. Session states decide whether the
 * Q&A highlight exists, and QnaHighlightPresenter events expand, collapse or remove it. The
 * streams share activeSessionId, which is set on each active state and cleared when there is no
 * session. Both sub-presenters are registered so they follow this presenter's lifecycle.
 */
package tv.twitch.android.shared.qna.impl.highlight

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

/**
 * The channel's Q&A highlight: added to the community highlights while a session is active and
 * removed when it ends; the banner's expand, collapse and remove requests move it.
 */
class QnaPresenter @Inject constructor(
    private val qnaHighlightPresenter: QnaHighlightPresenter,
    private val qnaExpandedHighlightPresenter: QnaExpandedHighlightPresenter,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    qnaSessionStateProvider: DataProvider<QnaSessionState>,
) : BasePresenter() {

    /**
     * Id of the session last reported active. It is null before the first active state and after
     * NoSession, and while it is null ExpandHighlight does nothing.
     */
    private var activeSessionId: String? = null

    init {
        registerSubPresentersForLifecycleEvents(qnaHighlightPresenter, qnaExpandedHighlightPresenter)

        qnaSessionStateProvider.dataObserver().directSubscribe { state ->
            when (state) {
                is QnaSessionState.ActiveSession -> {
                    // Stored on every active state, even when the highlight is already shown, so
                    // an expand targets the latest session.
                    activeSessionId = state.session.id
                    // Repeated active states for a session that already has a highlight add no
                    // second one; an id that is not yet active gets a new highlight.
                    if (!communityHighlightUpdater.isActiveHighlight(state.session.id)) {
                        communityHighlightUpdater.pushEvent(
                            CommunityHighlightUpdate.AddCommunityHighlight(
                                CommunityHighlightViewModel(
                                    state.session.id,
                                    CommunityHighlightType.QuestionAndAnswer,
                                    CommunityHighlightView.HighlightViewDelegateProvider(qnaHighlightPresenter.highlightProvider)
                                )
                            )
                        )
                    }
                }
                QnaSessionState.NoSession -> {
                    // Remove is pushed on every NoSession, even if no highlight was ever added.
                    activeSessionId = null
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.QuestionAndAnswer)
                    )
                }
            }
        }

        qnaHighlightPresenter.eventObserver.directSubscribe { event ->
            when (event) {
                // Uses the stored id, so with no active session the expand request is dropped. The
                // expanded view comes from the expanded presenter and is placed below the banner.
                QnaHighlightPresenter.PresenterEvent.ExpandHighlight -> activeSessionId?.let {
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.ExpandHighlightByProvider(
                            it,
                            qnaExpandedHighlightPresenter.highlightProvider,
                            CommunityHighlightExpandedPlacement.Below
                        )
                    )
                }
                // Collapse and remove are keyed by highlight type, not by session id, so they act
                // even without an active session.
                QnaHighlightPresenter.PresenterEvent.CollapseHighlight -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.CollapseHighlight(CommunityHighlightType.QuestionAndAnswer)
                )
                QnaHighlightPresenter.PresenterEvent.RemoveHighlight -> communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.QuestionAndAnswer)
                )
            }
        }
    }
}
