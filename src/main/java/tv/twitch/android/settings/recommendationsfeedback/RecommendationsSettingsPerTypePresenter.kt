/*
 * Shows a settings list of recommendation feedback entries for one feedback type, lets the user
 * page through them and delete single entries. A reload resets the fetcher and clears the rows,
 * and loads the first page; scrolling to the bottom asks the fetcher for more. Both paths end in
 * onSuccess, which appends rows to the shared settingModels list and rebinds the adapter. Deletes
 * call the discovery API and drop the row only once the call completes. A set of feedback ids
 * blocks repeat deletes while one is pending.
 */
package tv.twitch.android.settings.recommendationsfeedback

import javax.inject.Inject
import tv.twitch.android.core.adapters.ScrolledBackListener
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.RecommendationModel
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.recommendations.ui.menus.RecommendationMenuModel
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.MenuViewDelegate
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil
import androidx.fragment.app.FragmentActivity

/**
 * The injected recommendationType picks the toolbar title and the empty-list text; any type not
 * listed falls back to a generic string.
 */
class RecommendationsSettingsPerTypePresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val recommendationsFeedbackFetcher: RecommendationsFeedbackFetcher,
    private val discoveryApi: IDiscoverApi,
    private val recommendationType: RecommendationFeedbackType,
    private val toastUtil: ToastUtil,
    private val discoveryContentTracker: DiscoveryContentTracker,
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    private val prefController: SettingsPreferencesController? = null
    private val navController: SettingsNavigationController? = null

    /**
     * Holds feedback ids whose delete is pending or has succeeded; it is emptied on every full
     * reload.
     */
    private val consumedFeedbackIdSet = mutableSetOf<String>()

    override fun getToolbarTitle(): String = activity.getString(
            when (recommendationType) {
                RecommendationFeedbackType.CHANNEL -> R.string.channels
                RecommendationFeedbackType.CATEGORY -> R.string.categories
                RecommendationFeedbackType.VOD -> R.string.videos
                else -> R.string.recommendations
            }
        )

    init {
        // Reaching the bottom of the list loads the next page from the fetcher, and its rows are
        // appended to the current ones; the subscription is handed to autoDispose so it ends with
        // the presenter.
        adapterBinder.adapter.setScrolledBackListener(object : ScrolledBackListener {
            override fun onScrolledToBottom() {
                val infiniteScrollObservable = recommendationsFeedbackFetcher.fetchMore()
                autoDispose(
                    infiniteScrollObservable.subscribe(
                        { response -> onSuccess(response) },
                        { error -> onError(error) }
                    )
                )
            }

            override fun onScrolledBack() {}
        })
        settingsTracker.setScreenNames(
            "settings",
            "recommendations_feedback"
        )
    }

    override fun attachViewDelegate(viewDelegate: MenuViewDelegate) {
        super.attachViewDelegate(viewDelegate)
        // The empty-state text is set here because it needs the attached view; it shows only when
        // setNoResultsVisible turns it on.
        viewDelegate.updateNoContentConfig(
            NoContentConfig(
                body = noContentConfigText
            )
        )
    }

    private val noContentConfigText: String
        get() = activity.getString(
            when (recommendationType) {
                RecommendationFeedbackType.CATEGORY -> R.string.feedback_recommendation_category_empty
                RecommendationFeedbackType.CHANNEL -> R.string.feedback_recommendation_channel_empty
                RecommendationFeedbackType.VOD -> R.string.feedback_recommendation_video_empty
                else -> R.string.content_list_empty
            }
        )

    override fun updateSettingModels() {
        // The fetcher is reset before fetchInitial so paging starts again from the first page
        // instead of carrying on from the last loaded one.
        consumedFeedbackIdSet.clear()
        recommendationsFeedbackFetcher.reset()
        val observable = recommendationsFeedbackFetcher.fetchInitial()
            .doOnSubscribe {
                // Rows are cleared when the request is subscribed, so the first page replaces the
                // old list instead of being appended after it.
                settingModels.clear()
                showProgress()
            }
            .doFinally { hideProgress() }
            .doOnSuccess { response -> viewDelegate?.setNoResultsVisible(response.isEmpty()) }
            .doOnError { viewDelegate?.setNoResultsVisible(true) }

        autoDispose(observable.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    override fun getNavController(): SettingsNavigationController? = navController

    override fun getPrefController(): SettingsPreferencesController? = prefController

    override fun bindSettings() {
        adapterBinder.bindModels(settingModels, mSettingActionListener)
    }

    private fun onSuccess(response: List<RecommendationModel>) {
        // Each response item becomes a menu row whose delete click goes to
        // deleteRecommendationItem; rows are added after the existing ones, so pages build up in
        // load order.
        settingModels.addAll(response.map { item ->
            RecommendationMenuModel(
                imageUrl = item.imageUrl,
                title = item.title,
                subTitleResId = item.subTitleResId,
                feedbackId = item.feedbackId,
                itemId = item.itemId,
                deleteItemClick = ::deleteRecommendationItem
            )
        })

        bindSettings()
    }

    private fun onError(error: Throwable) {
        // A failed load or delete leaves the current rows unchanged; the user sees only a generic
        // toast.
        Logger.e(LogTag.RECOMMENDATIONS_SETTINGS_PER_TYPE_PRESENTER, error.message)
        toastUtil.showToast(R.string.something_went_wrong)
    }

    private fun deleteRecommendationItem(model: MenuModel) {
        // Models that are not recommendation rows are ignored.
        with(model as? RecommendationMenuModel ?: return) {
            if (consumedFeedbackIdSet.contains(feedbackId)) {
                // Guard against multiple delete events on the same item
                return
            }

            // The id is recorded before the request starts, so a second tap while the call is
            // pending returns early; after success the id stays recorded, and on failure it is
            // removed so the row can be deleted again.
            consumedFeedbackIdSet.add(feedbackId)
            discoveryContentTracker.recFeedbackSettingsDelete(itemId)
            // Only completion matters here, so any returned value is dropped; the row is removed
            // and the list rebound only after the server confirms.
            asyncSubscribe(discoveryApi.deleteRecommendationFeedback(feedbackId = feedbackId).ignoreElement(), onComplete = {
                settingModels.remove(model)
                bindSettings()
            }, onError = { throwable ->
                consumedFeedbackIdSet.remove(feedbackId)
                onError(throwable)
            })
        }
    }
}
