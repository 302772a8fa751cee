/*
 * Renders a dismissable sticky banner about a watch party and reacts to taps on it. bindMetadata
 * builds the view model, renders it, and then subscribes to the delegate's click events. Each bind
 * replaces the previous click subscription. The banner text uses an episode, movie or generic
 * format, depending on which info fields are present. Both the Watch button label and the
 * navigation on click depend on the viewer experiment being active.
 */
package tv.twitch.android.feature.theatre.metadata.watchparty

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.theatre.metadata.StickyMetadataViewDelegate
import tv.twitch.android.feature.theatre.metadata.StickyMetadataViewModel
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.provider.experiments.helpers.WatchPartyExperiment
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.watchparty.model.WatchPartyMetadataModel
import javax.inject.Inject

class WatchPartyStickyMetadataPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val theatreRouter: TheatreRouter,
    private val watchPartyExperiment: WatchPartyExperiment
) : BasePresenter() {

    /**
     * Holds at most one click subscription at a time. The delegate marks it for disposal on
     * DisposeOn.DESTROY.
     */
    private var clickEventDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    fun bindMetadata(
        viewDelegate: StickyMetadataViewDelegate,
        watchPartyMetadata: WatchPartyMetadataModel
    ) {
        val metadataViewModel = getMetadataViewModel(watchPartyMetadata)
        viewDelegate.render(StickyMetadataViewDelegate.State.DismissableBanner(metadataViewModel))
        // The click handler captures this call's watchPartyMetadata, so a later bind is needed to
        // point taps at new metadata.
        listenToClickEvents(viewDelegate.eventObserver(), watchPartyMetadata)
    }

    private fun getMetadataViewModel(
        watchPartyMetadata: WatchPartyMetadataModel
    ) = StickyMetadataViewModel(
        metadataText = watchPartyMetadata.buildWatchPartyMetadataText(),
        actionButtonText = getActionButtonText()
    )

    /**
     * Example: info with season 2, episode 5 and an episode title gives the episode format with
     * "2" and "5". If ifNotNull yields null, for example because the title is missing, the movie
     * format with channel name and title is used. With null info, the generic message is used.
     */
    private fun WatchPartyMetadataModel.buildWatchPartyMetadataText(): CharSequence {
        val watchPartyInfo = info
        val metadataText =
            watchPartyInfo
                ?.let {
                    NullableUtils.ifNotNull(watchPartyInfo.seasonNumber, watchPartyInfo.episodeNumber, watchPartyInfo.episodeTitle) { seasonNumber, episodeNumber, episodeTitle ->
                        annotationSpanHelper.createAnnotatedSpannable(
                            R.string.watch_party_details_episode_format,
                            mapOf("channel-name" to AnnotationSpanArgType.Bold, "content-details" to AnnotationSpanArgType.Bold),
                            channelName,
                            watchPartyInfo.title,
                            seasonNumber.toString(),
                            episodeNumber.toString(),
                            episodeTitle
                        )
                    } ?: annotationSpanHelper.createAnnotatedSpannable(
                        R.string.watch_party_details_movie_format,
                        mapOf("channel-name" to AnnotationSpanArgType.Bold, "content-details" to AnnotationSpanArgType.Bold),
                        channelName,
                        watchPartyInfo.title
                    )
                }
        // Reached only when info is null, because the movie branch supplies a value whenever info
        // exists.
        return metadataText ?: activity.getString(
            R.string.watch_party_details_generic_message,
            channelName
        )
    }

    private fun getActionButtonText() =
        activity.getString(R.string.watch).takeIf {
            watchPartyExperiment.isViewerExperimentActive()
        }

    private fun listenToClickEvents(
        clickEventSubject: Flowable<StickyMetadataViewDelegate.StickyMetadataClickEvent>,
        watchPartyMetadata: WatchPartyMetadataModel
    ) {
        // Disposing first keeps repeated bindMetadata calls from stacking subscriptions that would
        // each navigate with older metadata.
        clickEventDisposable?.dispose()
        clickEventDisposable =
            clickEventSubject
                .subscribe {
                    when (it) {
                        // Dismiss needs no action from this presenter.
                        StickyMetadataViewDelegate.StickyMetadataClickEvent.Dismiss -> {}
                        is StickyMetadataViewDelegate.StickyMetadataClickEvent.Click -> {
                            // The experiment is checked again at tap time, separately from the
                            // check made when the button text was built.
                            if (watchPartyExperiment.isViewerExperimentActive()) {
                                val watchPartyLauncherModel =
                                    WatchPartyLauncherModel(
                                        watchPartyMetadata.streamModel,
                                        watchPartyMetadata.watchPartyModel
                                    )
                                // Opens theatre with a launcher built from the stored stream and
                                // session, a null third argument, and the WatchParty nav tag.
                                theatreRouter.show(
                                    activity,
                                    watchPartyLauncherModel,
                                    null,
                                    navTag = Theatre.WatchParty
                                )
                            }
                        }
                    }
                }
    }
}
