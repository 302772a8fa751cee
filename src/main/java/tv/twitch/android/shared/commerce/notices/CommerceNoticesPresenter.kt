/*
 * Decides when to show commerce notice education dialogs and tracks how users respond to them.
 * When an experiment flag allows it, activation fetches the current user's notice once, shows the
 * app-wide sub cancel error education if unseen, and marks each listed channel as needing resub
 * education. Later, maybeShowChannelResubEducation checks those marks per channel and shows a
 * resub dialog when the subscription products carry no benefit. A dispatcher subscription set up
 * at construction turns CTA and skip clicks into tracking calls. For channel resub, it also emits
 * a Unit event that showSubPagerEventObserver exposes.
 */
package tv.twitch.android.shared.commerce.notices

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.shared.commerce.notices.network.CommerceNoticesFetcher
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeModel
import tv.twitch.android.shared.experiments.helpers.CommerceNoticesExperiment
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.onboarding.usereducation.UserEducationEvent
import tv.twitch.android.shared.onboarding.usereducation.UserEducationEventDispatcher
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse

class CommerceNoticesPresenter @Inject constructor(
    private val experiment: CommerceNoticesExperiment,
    private val commerceNoticesFetcher: CommerceNoticesFetcher,
    private val twitchAccountManager: TwitchAccountManager,
    private val userEducationEventDispatcher: UserEducationEventDispatcher,
    private val showSubPageDispatcher: EventDispatcher<Unit>,
    private val onboardingManager: OnboardingManager,
    private val subscriptionProductFetcher: ISubscriptionProductFetcher,
    private val commerceNoticesUserEducationFactory: CommerceNoticesUserEducationFactory,
    private val commerceNoticesTracker: CommerceNoticesTracker
) : BasePresenter(){

    /**
     * The experiment flags are read once here, so the click observer exists only if notices were
     * enabled when the presenter was built. Flags that turn on later do not add it.
     */
    init {
        if (experiment.showNotices() || experiment.showNoticesForDebug()) {
            observeNoticesCtaClick()
        }
    }

    /**
     * The flags are checked again on every activation, but fetchCommerceNotices sends its request
     * only the first time.
     */
    override fun onActive() {
        super.onActive()
        if (experiment.showNotices() || experiment.showNoticesForDebug()) {
            fetchCommerceNotices()
        }
    }

    fun showSubPagerEventObserver(): Flowable<Unit> = showSubPageDispatcher.eventObserver()

    /**
     * This is set before the request is made, so a failed or disposed request is not retried on
     * later activations of this presenter.
     */
    private var hasFetchedOnceForActivity = false

    private fun fetchCommerceNotices() {
        if (!hasFetchedOnceForActivity) {
            hasFetchedOnceForActivity = true
            // The subscription is disposed when the presenter goes inactive. An empty result from
            // get(), or a notice of any type other than Notice2536, does nothing.
            directSubscribe(commerceNoticesFetcher.getNotice2536(twitchAccountManager.userId.toString()),
                DisposeOn.INACTIVE) { notice ->
                notice.get()?.let { thisNotice ->
                    if (thisNotice is CommerceNoticeModel.Notice2536) {
                        // The serve events below are tracked even when the sub cancel education
                        // was already seen and nothing is shown. trackDialogShow fires only inside
                        // maybeShowSubCancelErrorEducation.
                        maybeShowSubCancelErrorEducation()
                        markChannelResubEducationAsNeeded(thisNotice.channelIds)
                        commerceNoticesTracker.trackDialogDataServeAppPrompt(CommerceNoticesTracker.DialogTrackingType.APP_MULTI_SUB)
                        commerceNoticesTracker.trackDialogDataServeChannelPrompts(thisNotice.channelIds, CommerceNoticesTracker.DialogTrackingType.CHANNEL_PROMPT)
                    }
                }
            }
        }
    }

    private fun maybeShowSubCancelErrorEducation() {
        if (!onboardingManager.hasSeenUserEducation(UserEducationType.SUB_CANCEL_ERROR)) {
            commerceNoticesUserEducationFactory.showSubCancelErrorEducation()
            commerceNoticesTracker.trackDialogShow(CommerceNoticesTracker.DialogTrackingType.APP_MULTI_SUB, CommerceNoticesTracker.DialogTrackingLocation.APP_OPEN)
        }
    }

    /**
     * Call this per channel after fetchCommerceNotices has marked channels. For an ID like "123"
     * that is marked needed and unseen, it fetches products for 123 and shows the dialog only if
     * the Success response has a null benefit.
     */
    fun maybeShowChannelResubEducation(channelName: String, channelId: String) {
        if (shouldShowChannelResubEducation(channelId)) {
            // A channel ID that is not an integer string, such as "abc", makes toIntOrNull return
            // null, and the method does nothing.
            channelId.toIntOrNull()?.let { channelIdInt ->
                directSubscribe(subscriptionProductFetcher.fetchSubscriptionProducts(channelIdInt)) { productResponse ->
                    if (productResponse is SubscriptionProductsResponse.Success) {
                        (if (productResponse.benefit == null) {
                            commerceNoticesUserEducationFactory.showChannelResubDialog(channelName)
                            commerceNoticesTracker.trackDialogShow(CommerceNoticesTracker.DialogTrackingType.CHANNEL_PROMPT, CommerceNoticesTracker.DialogTrackingLocation.STREAM_OPEN, channelId = channelId)
                            true
                        } else false).let { userEducationSeen ->
                            if (userEducationSeen) {
                                // Completion is recorded only when the dialog was shown. A
                                // non-null benefit or a non-Success response leaves the channel
                                // marked needed, so a later call checks it again.
                                onboardingManager.markUserEducationAsCompleted(UserEducationType.CHANNEL_RESUB, channelId)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun shouldShowChannelResubEducation(channelId: String): Boolean {
        return onboardingManager.isEducationNeeded(UserEducationType.CHANNEL_RESUB, channelId) &&
               !onboardingManager.hasSeenUserEducation(UserEducationType.CHANNEL_RESUB, channelId)
    }

    private fun markChannelResubEducationAsNeeded(channelIds: List<String>) {
        channelIds.forEach { channelId ->
            onboardingManager.markEducationNeeded(UserEducationType.CHANNEL_RESUB, channelId)
        }
    }

    private fun observeNoticesCtaClick() {
        directSubscribe(
            userEducationEventDispatcher.observer()
        ) { event ->
            when (event) {
                is UserEducationEvent.OnUserEducationCtaClicked -> {
                    when (event.userEducationType) {
                        UserEducationType.SUB_CANCEL_ERROR ->{
                            commerceNoticesTracker.trackDialogDismissClick(CommerceNoticesTracker.DialogTrackingType.APP_MULTI_SUB, CommerceNoticesTracker.DialogTrackingLocation.APP_OPEN)
                        }
                        UserEducationType.CHANNEL_RESUB ->{
                            // The Unit event reaches whoever subscribes to
                            // showSubPagerEventObserver; the presenter does not open the sub page
                            // itself.
                            showSubPageDispatcher.pushEvent(Unit)
                            commerceNoticesTracker.trackDialogResubClick(CommerceNoticesTracker.DialogTrackingType.CHANNEL_PROMPT, CommerceNoticesTracker.DialogTrackingLocation.STREAM_OPEN)
                        }
                        else -> {}
                    }
                }
                is UserEducationEvent.OnUserEducationSkipClicked -> {
                    when(event.userEducationType) {
                        UserEducationType.CHANNEL_RESUB -> {
                            commerceNoticesTracker.trackDialogDismissClick(CommerceNoticesTracker.DialogTrackingType.CHANNEL_PROMPT, CommerceNoticesTracker.DialogTrackingLocation.STREAM_OPEN)
                        }
                        else -> { /** no-op */ }
                    }
                }
                else -> { /** no-op */ }
            }
        }
    }
}
