/*
 * Turns two streams of publishing outcomes into side effects: events from the local publishing
 * pool and story publish responses from pub-sub. A completed publish refreshes the logged-in
 * user's briefs and then shows a success snackbar. A failed publish shows an error snackbar. A
 * pub-sub response with ERROR status shows a prebuilt alert. The work happens in doOnNext, so none
 * of it runs until something subscribes to observeStoryPublishEvents.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.notifications

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsStoryPublishPubSubResponse
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsLoggedInUserBriefsFetcher
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.creator.briefs.publishing.manager.pubsub.CreatorBriefsStoryPublishPubSubClient

class CreatorBriefsPublishEventNotificationsObserver @Inject constructor(
    private val creatorBriefsPublishingPool: CreatorBriefsPublishingPool,
    private val storyPublishPubSubClient: CreatorBriefsStoryPublishPubSubClient,
    private val snackbarFactory: CreatorBriefsPublishNotificationSnackbarFactory,
    private val loggedInUserBriefsFetcher: CreatorBriefsLoggedInUserBriefsFetcher,
    alertDialogFactory: CreatorBriefsPublishAlertDialogFactory
) {

    /**
     * Built once when the observer is constructed, so every pub-sub error shows this same Alert
     * instance.
     */
    private val publishErrorAlertDialogError: Alert = alertDialogFactory.createPublishErrorAlertDialog()

    /**
     * Each event becomes a single Unit. Because Single.just emits at once, switchMapSingle drops
     * nothing. Callers see only ticks, and the effects run upstream. An error from either source
     * ends the merged Flowable.
     */
    fun observeStoryPublishEvents(): Flowable<Unit> {
        val publishingManagerObservable = observeStoryPublishPublishingManagerEvents().switchMapSingle { Single.just(Unit) }
        val publishPubSubObservable = observeStoryPublishPubSubEvents().switchMapSingle { Single.just(Unit) }
        return Flowable.merge(publishingManagerObservable, publishPubSubObservable)
    }

    private fun observeStoryPublishPublishingManagerEvents(): Flowable<CreatorBriefsPublishingPool.Event> {
        return creatorBriefsPublishingPool.eventObserver().doOnNext { event ->
            when (event) {
                is CreatorBriefsPublishingPool.Event.PublishingComplete -> {
                    // The briefs refresh is requested before the success snackbar is shown for the
                    // same publisherId.
                    loggedInUserBriefsFetcher.refreshLoggedInUserBriefs()
                    snackbarFactory.createBriefPublishSuccessSnackbar(event.publisherId)
                }

                is CreatorBriefsPublishingPool.Event.Error.PublishingFailed -> snackbarFactory.createBriefPublishErrorSnackbar(
                    event.publisherId,
                    event.storyId
                )

                // ignore all following events
                is CreatorBriefsPublishingPool.Event.AssetUploadsStarted -> Unit
                is CreatorBriefsPublishingPool.Event.AssetUploadsComplete -> Unit
                is CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed -> Unit
                is CreatorBriefsPublishingPool.Event.PublishingStarted -> Unit
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing -> Unit
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForRetrying -> Unit
            }
        }
    }

    private fun observeStoryPublishPubSubEvents(): Flowable<CreatorBriefsStoryPublishPubSubResponse> {
        return storyPublishPubSubClient.observeStoryPublish().doOnNext { response ->
            when (response.status) {
                // Only ERROR raises the alert. Every other status passes through with no effect.
                CreatorBriefsStoryPublishPubSubResponse.PublishStatus.ERROR -> publishErrorAlertDialogError.show()
                else -> Unit
            }
        }
    }
}
