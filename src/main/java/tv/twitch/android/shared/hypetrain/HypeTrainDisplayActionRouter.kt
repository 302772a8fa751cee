/*
 * Turns hype-train display actions into community-highlight events and sends them through the
 * injected updater, all keyed by one fixed highlight id. pushUpdate branches on the action type
 * and pushes at most one event per call. The add actions first ask the updater whether that id is
 * already active: an ordinary add then becomes a pill on the existing highlight, while an
 * approaching add is dropped. Expand, collapse, remove and the pill actions do not check first and
 * always push their event.
 */
package tv.twitch.android.shared.hypetrain

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel

class HypeTrainDisplayActionRouter @Inject constructor(private val communityHighlightUpdater: CommunityHighlightUpdater) :
    DataUpdater<HypeTrainDisplayActionRouter.HypeTrainDisplayAction> {
    /**
     * Actions callers push in; the banner and expanded view delegates are passed straight through,
     * and the golden-kappa flag and level number go into the highlight type.
     */
    sealed class HypeTrainDisplayAction {
        data class ExpandHypeTrain(val expandedViewDelegate: BaseViewDelegate) : HypeTrainDisplayAction()
        object CollapseHypeTrain : HypeTrainDisplayAction()
        data class AddHypeTrain(val bannerViewDelegate: BaseViewDelegate, val isGoldenKappaTrain: Boolean) : HypeTrainDisplayAction()
        data class AddApproachingHypeTrain(val bannerViewDelegate: BaseViewDelegate, val isGoldenKappaTrain: Boolean) : HypeTrainDisplayAction()
        object RemoveHypeTrain : HypeTrainDisplayAction()
        object AddHypeTrainAllTimeHighPill : HypeTrainDisplayAction()
        object AddHypeTrainApproachingAllTimeHighPill : HypeTrainDisplayAction()
        data class AddHypeTrainLevelUpPill(val level: Int) : HypeTrainDisplayAction()
    }

    override fun pushUpdate(newData: HypeTrainDisplayAction) {
        when (newData) {
            is HypeTrainDisplayAction.ExpandHypeTrain -> {
                // The expanded view is always placed below the banner; no action lets the caller
                // pick the placement.
                val placement = CommunityHighlightExpandedPlacement.Below
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.ExpandHighlight(
                        highlightId = HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID,
                        expandedViewDelegate = newData.expandedViewDelegate,
                        expandedPlacement = placement
                    )
                )
            }
            is HypeTrainDisplayAction.CollapseHypeTrain -> {
                // Collapse and remove build HypeTrain() with its default arguments, so the
                // golden-kappa flag from the add is not carried into them.
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.CollapseHighlight(
                        CommunityHighlightType.HypeTrain()
                    )
                )
            }
            is HypeTrainDisplayAction.AddHypeTrain -> {
                // A second hype train while the highlight is active does not replace the banner;
                // it is shown as a pill on the existing highlight, keeping the new golden-kappa
                // flag in its type. Only when nothing is active under the id is a new highlight
                // with a banner created.
                if (communityHighlightUpdater.isActiveHighlight(HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID)) {
                    pushAddCommunityPillEvent(
                        CommunityHighlightType.HypeTrain(newData.isGoldenKappaTrain)
                    )
                } else {
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.AddCommunityHighlight(
                            CommunityHighlightViewModel(
                                highlightId = HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID,
                                eventType = CommunityHighlightType.HypeTrain(newData.isGoldenKappaTrain),
                                bannerViewDelegate = CommunityHighlightView.HighlightViewDelegate(
                                    newData.bannerViewDelegate
                                )
                            )
                        )
                    )
                }
            }
            is HypeTrainDisplayAction.AddApproachingHypeTrain -> {
                // An approaching banner is only added when no hype-train highlight is active; if
                // one is, this action pushes nothing at all, not even a pill.
                if (!communityHighlightUpdater.isActiveHighlight(HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID)) {
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.AddCommunityHighlight(
                            CommunityHighlightViewModel(
                                highlightId = HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID,
                                eventType = CommunityHighlightType.HypeTrainApproaching(
                                    newData.isGoldenKappaTrain
                                ),
                                bannerViewDelegate = CommunityHighlightView.HighlightViewDelegate(
                                    newData.bannerViewDelegate
                                )
                            )
                        )
                    )
                }
            }
            // Removal names both the type and the shared id, so it targets the same highlight that
            // the add branches created.
            HypeTrainDisplayAction.RemoveHypeTrain -> {
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.RemoveCommunityHighlight(
                        CommunityHighlightType.HypeTrain(),
                        highlightId = HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID
                    )
                )
            }
            HypeTrainDisplayAction.AddHypeTrainAllTimeHighPill -> {
                pushAddCommunityPillEvent(CommunityHighlightType.HypeTrainAllTimeHigh)
            }
            HypeTrainDisplayAction.AddHypeTrainApproachingAllTimeHighPill -> {
                pushAddCommunityPillEvent(CommunityHighlightType.HypeTrainApproachingAllTimeHigh)
            }
            is HypeTrainDisplayAction.AddHypeTrainLevelUpPill -> {
                pushAddCommunityPillEvent(CommunityHighlightType.HypeTrainLevelUp(newData.level))
            }
        }
    }

    /**
     * Each pill is tied to the hype-train highlight id and is sent with a new, empty
     * insertion-ordered map as its second argument.
     */
    private fun pushAddCommunityPillEvent(
        type: CommunityHighlightType
    ) {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityPill(
                type,
                linkedMapOf(),
                HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID
            )
        )
    }

    companion object {
        /**
         * Every event uses this one id, which is why the active-highlight checks, collapse, remove
         * and pills all refer to the same single highlight.
         */
        private const val HYPE_TRAIN_COMMUNITY_HIGHLIGHT_ID = "hypetrain"
    }
}
