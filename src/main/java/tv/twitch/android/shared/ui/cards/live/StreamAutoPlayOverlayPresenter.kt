/*
 * Renders a stream card's overlay (thumbnail, badge, viewer or promoted label, guest border,
 * layout) from the most recent view model. updateForViewModel pushes a Loaded state. A
 * subscription made in attachViewDelegate renders each pairing of view and state, and that
 * subscription is disposed when the view detaches.
 */
package tv.twitch.android.shared.ui.cards.live

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.SourceType
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.elements.util.StreamBadgeHelper
import tv.twitch.android.util.NumberFormatUtil

class StreamAutoPlayOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val streamBadgeHelper: StreamBadgeHelper,
    private val previewBlurHelper: IPreviewBlurHelper
) : RxPresenter<StreamAutoPlayOverlayPresenter.State, StreamAutoPlayViewDelegate>() {
    sealed class State : PresenterState {
        data class Loaded(val viewModel: StreamRecyclerItemViewModel) : State()
    }

    fun attachViewDelegate(viewDelegate: StreamAutoPlayViewDelegate) {
        super.attach(viewDelegate)

        // Re-renders whenever the attached view or the pushed state changes; before any state is
        // pushed, nothing is drawn.
        directSubscribe(viewAndStateObserver(), DisposeOn.VIEW_DETACHED) { (viewDelegate, state) ->
            when (state) {
                is State.Loaded -> {
                    val streamModel = state.viewModel.streamModel
                    setupThumbnail(viewDelegate, streamModel)
                    // A null game id passes null to the badge helper.
                    val streamBadgeText = streamBadgeHelper.getStreamBadgeText(streamModel.gameId?.toLong())
                    viewDelegate.setStreamTypeIndicator(streamModel.streamType, streamBadgeText)
                    val sourceType = state.viewModel.trackingInfo?.sourceType
                    // Sponsored and promoted sources get the promoted label and skip setting the
                    // viewer count text.
                    if (sourceType == SourceType.Sponsored || sourceType == SourceType.Promotion) {
                        viewDelegate.setSourceType(activity.getString(R.string.promoted_streams))
                    } else {
                        val viewerQuantity = NumberFormatUtil.api24PlusLocalizedAbbreviation(streamModel.viewerCount.toLong())
                        // The raw count chooses the plural form, while the abbreviated string is
                        // what the text shows.
                        val liveIndicatorText = activity.resources.getQuantityString(R.plurals.num_viewers, streamModel.viewerCount, viewerQuantity)
                        viewDelegate.setLiveIndicatorText(liveIndicatorText)
                    }
                    val streamGuestStarDetailsModel = state.viewModel.guestStarDetailsModel
                    // The border is shown only when guests are present; null details or a null or
                    // empty list hide it.
                    val shouldShowBorder = !streamGuestStarDetailsModel?.guests.isNullOrEmpty()
                    viewDelegate.setBorderGradientVisibility(shouldShowBorder)
                    viewDelegate.setLayoutParams(state.viewModel)
                }
                else -> {}
            }
        }
    }

    private fun setupThumbnail(viewDelegate: StreamAutoPlayViewDelegate, streamModel: StreamModelBase) {
        // One blur reason drives both whether the image is blurred and its accessibility text.
        val blurImage = previewBlurHelper.shouldBlurForReason(streamModel.blurReason)
        val accessibilityText = streamModel.blurReason.stringResource.getString(activity)
        viewDelegate.baseAutoplayViewDelegate.setThumbnailImage(streamModel.previewImageURL, blurImage, accessibilityText)
    }

    fun updateForViewModel(viewModel: StreamRecyclerItemViewModel) {
        // Only stores the state; rendering happens in the subscription once a view is attached.
        pushState(State.Loaded(viewModel))
    }
}
