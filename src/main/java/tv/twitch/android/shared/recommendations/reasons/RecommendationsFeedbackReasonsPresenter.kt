/*
 * Drives the feedback-reasons dialog. It builds the list of reasons that fit the recommendation,
 * remembers the one the user picks, and on Done sends it to the discover API and reports the
 * outcome to its Listener. attachViewDelegate wires the back and Done actions and binds the list.
 * Back logs a CLOSE click and asks for dismissal. Done logs a SUBMIT click, posts the feedback,
 * and dismisses once the request ends.
 */
package tv.twitch.android.shared.recommendations.reasons

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.ToastUtil

class RecommendationsFeedbackReasonsPresenter @Inject constructor(
    private val recommendationInfo: RecommendationInfo,
    private val discoverApi: IDiscoverApi,
    private val toastUtil: ToastUtil,
    private val tracker: DiscoveryContentTracker,
    private val adapter: TwitchAdapter,
    @param:Named private val requestId: String
) : BasePresenter() {

    /**
     * Holds the last reason picked in the list. It is null until the user picks one, and in that
     * case Done only dismisses.
     */
    private var feedbackReason: FeedbackReason? = null
    private var viewDelegate: RecommendationsFeedbackReasonsViewDelegate? = null
    var listener: Listener? = null

    fun attachViewDelegate(viewDelegate: RecommendationsFeedbackReasonsViewDelegate) {
        viewDelegate.setActionButtonListener {
            onDoneClicked()
        }

        viewDelegate.setBackNavigationListener {
            onBackNavigationClicked()
        }

        // Picking a reason only records it and reveals the action button. Nothing is tracked or
        // sent until onDoneClicked.
        viewDelegate.bind(getReasons(recommendationInfo), adapter) { feedbackReason ->
            this.feedbackReason = feedbackReason
            viewDelegate.setActionButtonVisibility(true)
        }

        this.viewDelegate = viewDelegate
    }

    internal fun onBackNavigationClicked() {
        tracker.recFeedbackClick(clickStep = DiscoveryContentTracker.ClickStep.CLOSE, recommendationInfo = recommendationInfo)
        listener?.dismissDialog()
    }

    internal fun onDoneClicked() {
        // Submitting needs both lookups to succeed. If no reason was picked, or no item id is
        // mapped for the reason's content type, the elvis branches dismiss without tracking or a
        // network call.
        feedbackReason?.let { reason ->
            recommendationInfo.recommendationTypetoItemId[reason.content]?.let { itemId ->
                tracker.recFeedbackClick(clickStep = DiscoveryContentTracker.ClickStep.SUBMIT,
                    recommendationInfo = recommendationInfo,
                    feedbackAction = DiscoveryContentTracker.FeedbackAction.ADD,
                    feedbackType = reason.content,
                    feedbackedItemId = itemId,
                    feedbackReason = reason.category
                )

                // doFinally dismisses after success and error alike. On success, the returned id
                // becomes feedbackId in the removal notice, with null replaced by an empty string.
                // On error, only a generic toast is shown.
                discoverApi.addRecommendationFeedback(
                    category = reason.category,
                    itemType = reason.content,
                    itemId = itemId,
                    rawData = recommendationInfo.sourceTrackingId,
                    requestId = requestId,
                    note = recommendationInfo.trackingInfo?.section
                ).async()
                    .doFinally { listener?.dismissDialog() }
                    .safeSubscribe(
                        { recommendedItemId ->
                            listener?.removeCellViewsFromDiscoverFragment(
                                ItemRemovedTrackingInfo(
                                    feedbackId = recommendedItemId.orEmpty(),
                                    feedbackType = reason.content,
                                    sourceItemId = itemId,
                                    feedbackReason = reason.category
                                )
                            )
                        },
                        { toastUtil.showToast(R.string.generic_something_went_wrong) }
                    ).autoDispose()
            } ?: listener?.dismissDialog()
        } ?: listener?.dismissDialog()
    }

    /**
     * For example, take a CHANNEL recommendation whose map holds only a CHANNEL id. The branch
     * yields channel not-interested, category not-interested and Other (content CHANNEL). The
     * first filter drops the category entry, which leaves two rows.
     */
    private fun getReasons(recommendationInfo: RecommendationInfo): List<FeedbackReason> {
        // Default reasons for any type of feedback.
        val defaultReasons = arrayOf(
            FeedbackReason(R.string.user_not_interested_category,
                ItemRemovedTrackingInfo.RecommendationFeedbackCategory.NOT_INTERESTED,
                RecommendationFeedbackType.CATEGORY),
            FeedbackReason(R.string.other,
                ItemRemovedTrackingInfo.RecommendationFeedbackCategory.OTHER,
                recommendationInfo.type)
        )

        // The type-specific reasons come first and the defaults are spread after them, which fixes
        // the row order. Other uses the recommendation's own type as its content, so it is
        // reported against that item's id.
        return when (recommendationInfo.type) {
            RecommendationFeedbackType.CHANNEL -> {
                arrayOf(FeedbackReason(R.string.user_not_interested_channel,
                    ItemRemovedTrackingInfo.RecommendationFeedbackCategory.NOT_INTERESTED,
                    RecommendationFeedbackType.CHANNEL),
                    *defaultReasons)
            }
            RecommendationFeedbackType.VOD -> {
                arrayOf(
                    FeedbackReason(
                        R.string.user_not_interested_video,
                        ItemRemovedTrackingInfo.RecommendationFeedbackCategory.NOT_INTERESTED,
                        RecommendationFeedbackType.VOD
                    ),
                    FeedbackReason(
                        R.string.user_not_interested_channel,
                        ItemRemovedTrackingInfo.RecommendationFeedbackCategory.NOT_INTERESTED,
                        RecommendationFeedbackType.CHANNEL
                    ), *defaultReasons)
            }
            else -> {
                defaultReasons
            }
        }.filter {
            // Drop reasons that have no item id to report.
            recommendationInfo.recommendationTypetoItemId[it.content] != null
        }.filter {
            // Drop the Other reason for shelves.
            !(it.content == RecommendationFeedbackType.SHELF
                    && it.category == ItemRemovedTrackingInfo.RecommendationFeedbackCategory.OTHER)
        }
    }

    /**
     * content selects the item id from recommendationTypetoItemId and is sent as itemType.
     * isSelected decides whether the row's check icon is visible.
     */
    data class FeedbackReason(
        val reasonResId: Int,
        val category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory,
        val content: RecommendationFeedbackType,
        var isSelected: Boolean = false
    )

    /**
     * removeCellViewsFromDiscoverFragment fires only after a successful submit. dismissDialog is
     * called on back and at the end of every Done path.
     */
    interface Listener {
        fun removeCellViewsFromDiscoverFragment(info: ItemRemovedTrackingInfo)
        fun dismissDialog()
    }
}
