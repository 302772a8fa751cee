/*
 * Decides whether onboarding can be skipped for a channel name injected under ON_BOARDING_CHANNEL.
 * When the presenter becomes active, it looks up that channel's stream. If the lookup succeeds, it
 * leaves onboarding and opens the stream in theatre. If the lookup fails, it shows an alert dialog
 * offering to follow the streamer. The dialog appears only if a view delegate was attached before
 * the failure arrives, and the `dialogShown` flag keeps later activations from repeating the
 * lookup.
 */
package tv.twitch.android.feature.onboarding.skippable

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.onboarding.OnboardingTracker
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter
import tv.twitch.android.shared.user.pub.ICoreUserApi

/**
 * A null `channelName` means `onActive` never requests a stream, so neither theatre nor the dialog
 * is reached.
 */
class SkippableOnboardingPresenter @Inject constructor(
    @param:Named(ON_BOARDING_CHANNEL) private val channelName: String?,
    private val activity: FragmentActivity,
    private val streamApi: IStreamApi,
    private val userApi: ICoreUserApi,
    private val onboardingTracker: OnboardingTracker,
    private val followsManager: FollowsManager,
    private val onboardingRouter: OnboardingRouter,
    private val discoveryRouter: DiscoveryRouter,
    private val theatreRouter: TheatreRouter,
    private val dialogRouter: DialogRouter,
    @param:Named(SCREEN_NAME_NAMED) private val screenName: String,
    private val userProfileIconPresenter: UserProfileIconPresenter,
    private val notificationsPermissionsHelper: INotificationsPermissionsHelper,
) : BasePresenter() {
    /**
     * Set just before the dialog is shown and never reset here, so once it is true every later
     * `onActive` skips the stream lookup.
     */
    private var dialogShown = false
    /**
     * Stays null until `attachViewDelegate` runs; while it is null, a failed lookup shows no
     * dialog at all.
     */
    private var offlineViewDelegate: SkippableOnboardingOfflineViewDelegate? = null

    init {
        // Registering the icon presenter passes this presenter's lifecycle events on to it, so it
        // needs no separate lifecycle wiring.
        registerInternalObjectForLifecycleEvents(userProfileIconPresenter)
        userProfileIconPresenter.setupAvailability(screenName)
    }

    override fun onActive() {
        super.onActive()
        if (!dialogShown) {
            channelName?.let {
                maybeSkipOnboarding(channelName)
            }
        }
    }

    /**
     * This must be called before a stream lookup fails, or that failure is silently dropped.
     */
    fun attachViewDelegate(offlineViewDelegate: SkippableOnboardingOfflineViewDelegate) {
        this.offlineViewDelegate = offlineViewDelegate
        userProfileIconPresenter.attach(offlineViewDelegate.userProfileViewDelegate)
    }

    private fun maybeSkipOnboarding(streamer: String) {
        // On success, onboarding is popped first and discover is shown before theatre, so theatre
        // opens on top of discover. Any error goes to the dialog path instead.
        asyncSubscribe(
            streamApi.getStreamFromChannelName(streamer),
            onSuccess = { streamModel ->
                /** skip onboarding and go straight to theatre */
                onboardingRouter.popOnboarding(activity)
                discoveryRouter.showDiscover(activity)
                theatreRouter.show(
                    activity,
                    streamModel,
                    null,
                    null,
                    null,
                )
            },
            onError = { showOfflineDialog(streamer) },
        )
    }

    private fun showOfflineDialog(streamer: String) {
        offlineViewDelegate?.let {
            // Points the profile icon at the streamer before the delegate is bound, so the
            // dialog's custom view shows that user.
            userProfileIconPresenter.setup(UserProfileIconPresenter.SetupInfo.SetupForUser(streamer))
            it.bind(streamer)
            // The flag is set before the dialog opens, so if the presenter is reactivated while
            // the dialog is up, it does not query again.
            dialogShown = true
            dialogRouter.showTwitchAlertDialog(
                activity,
                title = null,
                primaryAction = TwitchAlertDialogButtonModel.Default(
                    activity.getString(R.string.onboarding_follow_streamer, streamer),
                    clickListener = { twitchAlertDialogViewDelegate ->
                        asyncSubscribe(
                            userApi.getUser(streamer)
                                .flatMapMaybe { user ->
                                    followsManager.followChannelOrShowErrorToast(
                                        FollowProperties(
                                            channelName = user.name,
                                            channelId = user.id,
                                            displayName = user.displayName,
                                            screenName = screenName,
                                            source = FollowLocation.Onboarding,
                                        ),
                                    )
                                },
                            onSuccess = {
                                notificationsPermissionsHelper.maybeShowPermissionsDialog(activity)
                            },
                        )
                        twitchAlertDialogViewDelegate.dismiss()
                    },
                ),
                secondaryAction = TwitchAlertDialogButtonModel.Default(
                    activity.getString(R.string.no_thanks),
                    clickListener = {
                        onboardingTracker.noThanksButtonClicked()
                    },
                ),
                customView = it.contentView,
                onDismiss = {
                    onboardingTracker.dismissDialog()
                },
            )
        }
    }
}
