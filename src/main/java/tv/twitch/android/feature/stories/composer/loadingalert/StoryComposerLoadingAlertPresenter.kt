/*
 * Shows a single loading alert while a story is being saved (flattened) or posted, driven by two
 * event streams. Both subscriptions start at construction, and each stream opens the alert with
 * its own title and body only if it is not already visible. The alert records which flow opened
 * it, and only that flow's completion or failure events close it. The Compose view renders the
 * same view model once attached.
 */
package tv.twitch.android.feature.stories.composer.loadingalert

import androidx.compose.ui.platform.ComposeView
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.stories.loading.alert.LoadingAlertComposable
import tv.twitch.android.shared.stories.loading.alert.LoadingAlertViewModel

class StoryComposerLoadingAlertPresenter @Inject constructor(
    private val storyPublishingPool: CreatorBriefsPublishingPool,
    @Named("storyFlatteningEventDispatcher") private val storyFlatteningEventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
) : RxPresenter<PresenterState, BaseViewDelegate>() {
    /**
     * Shared by the composable and both event handlers; it is declared before the init block, so
     * it already exists when the subscriptions start.
     */
    private val viewModel = LoadingAlertViewModel()
    /**
     * Which flow currently owns the visible alert; null while this presenter has not shown it or
     * has hidden it.
     */
    private var showReason: ShowReason? = null

    enum class ShowReason {
        Flattening, Posting
    }

    /**
     * Needed for the alert to appear on screen; events that arrive before this still update the
     * view model.
     */
    fun attachToComposeView(composeView: ComposeView) {
        composeView.setContent { LoadingAlertComposable(viewModel) }
    }

    /**
     * Subscribing here means events are handled from construction onward, before any view is
     * attached.
     */
    init {
        observePublishingEvents()
        observeFlatteningEvents()
    }

    private fun observePublishingEvents() {
        directSubscribe(storyPublishingPool.eventObserver()) { event ->
            handlePublishingEvent(event)
        }
    }

    private fun observeFlatteningEvents() {
        directSubscribe(storyFlatteningEventDispatcher.dataObserver()) { event ->
            handleFlatteningEvent(event)
        }
    }

    private fun handlePublishingEvent(event: CreatorBriefsPublishingPool.Event) {
        when (event) {
            is CreatorBriefsPublishingPool.Event.AssetUploadsStarted -> {
                // If flattening already opened the alert, its text and owner stay unchanged; for
                // example, when uploads start mid-save, only FlatteningComplete or
                // FlatteningFailed will hide it, never PublishingComplete.
                if (!viewModel.isShown()) {
                    showReason = ShowReason.Posting
                    viewModel.setTitle(R.string.stories_posting_story_title)
                    viewModel.setBody(R.string.stories_posting_story_body)
                    viewModel.show()
                }
            }

            is CreatorBriefsPublishingPool.Event.AssetUploadsComplete -> {
            }

            is CreatorBriefsPublishingPool.Event.PublishingStarted -> {
            }

            is CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed,
            is CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing,
            is CreatorBriefsPublishingPool.Event.Error.InvalidStateForRetrying,
            is CreatorBriefsPublishingPool.Event.Error.PublishingFailed,
            is CreatorBriefsPublishingPool.Event.PublishingComplete -> {
                // Every error and the final completion end posting, but the alert is hidden only
                // when posting opened it, so a flattening alert survives posting events.
                if (showReason == ShowReason.Posting) {
                    showReason = null
                    viewModel.hide()
                }
            }
        }
    }

    /**
     * Mirrors the publishing handler: FlatteningStarted opens the alert when nothing shows it,
     * progress and downloads leave it alone, and failure or completion hides it only if flattening
     * owns it.
     */
    private fun handleFlatteningEvent(event: StoryFlatteningEvent) {
        when (event) {
            StoryFlatteningEvent.FlatteningStarted -> {
                if (!viewModel.isShown()) {
                    showReason = ShowReason.Flattening
                    viewModel.setTitle(R.string.stories_saving_video_title)
                    viewModel.setBody(R.string.stories_saving_video_body)
                    viewModel.show()
                }
            }

            is StoryFlatteningEvent.FlatteningProgress -> {
            }

            is StoryFlatteningEvent.ClipDownloaded -> {
            }

            is StoryFlatteningEvent.FlatteningFailed,
            is StoryFlatteningEvent.FlatteningComplete -> {
                if (showReason == ShowReason.Flattening) {
                    showReason = null
                    viewModel.hide()
                }
            }
        }
    }
}
