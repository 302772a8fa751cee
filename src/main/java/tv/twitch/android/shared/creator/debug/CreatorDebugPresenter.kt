/*
 * Drives the creator debug menu. It holds one saved-settings state, pushed once in init from the
 * debug broadcast preferences, holding the chosen eligibility state, every eligibility option and
 * the ingest-toast flag. After attach, each view event becomes a write or reset on one of the
 * injected preference stores or repositories, or a call on the Amazon login wrapper. Amazon login
 * results are observed from construction on. Sign-out and ingest-result deletion run only when
 * their events arrive, and their outcomes are reported through toasts and log lines.
 */
package tv.twitch.android.shared.creator.debug

import dagger.Lazy
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedPreferences
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.broadcast.GameBroadcastStreamTipsRepository
import tv.twitch.android.shared.broadcast.debug.BroadcastingDebugSharedPreferences
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestingResultsDao
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.DebugBroadcastEligibilityState
import tv.twitch.android.shared.creator.callout.CreatorCalloutPreferences
import tv.twitch.android.shared.preferences.CreatorModePreferences
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.util.Logger
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.ToastUtil

class CreatorDebugPresenter @Inject constructor(
    private val activityFeedPreferences: ActivityFeedPreferences,
    private val amazonLoginSdkWrapper: Lazy<AmazonLoginSdkWrapper>,
    private val broadcastDebugSharedPrefs: BroadcastingDebugSharedPreferences,
    private val broadcastPreferences: BroadcastingSharedPreferences,
    private val creatorModePreferences: CreatorModePreferences,
    private val creatorCalloutPreferences: CreatorCalloutPreferences,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val gameBroadcastStreamTipsRepository: GameBroadcastStreamTipsRepository,
    private val ingestTestResultsDao: IngestTestingResultsDao,
    private val toastUtil: Lazy<ToastUtil>,
    private val theatreLayoutPreferences: TheatreLayoutPreferences
) : RxPresenter<CreatorDebugPresenter.State, CreatorDebugViewDelegate>() {

    /**
     * The one subtype is both the presenter state and the view state, so the same object that is
     * pushed is also what gets rendered.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class SavedSettings(
            val selectedDebugEligibilityState: DebugBroadcastEligibilityState,
            val broadcastEligibilityStates: List<DebugBroadcastEligibilityState>,
            val showIngestDebugToastsEnabled: Boolean
        ) : State()
    }

    /**
     * Starting as already-disposed means the first isDisposed check skips dispose. Later calls
     * cancel the previous subscription before replacing it.
     */
    private var amazonLogInDisposable: Disposable = Disposables.disposed()
    private var amazonSignOutDisposable: Disposable = Disposables.disposed()

    init {
        // Read once at construction. The options list follows the enum's declaration order, since
        // values() returns constants in that order.
        pushState(
            State.SavedSettings(
                broadcastDebugSharedPrefs.debugBroadcastEligibilityState,
                DebugBroadcastEligibilityState.values().asList(),
                broadcastDebugSharedPrefs.showIngestTestToasts
            )
        )
        // Called after the initial push, so a state is already present when rendering is wired to
        // state changes.
        renderViewOnStateChange()
        // Subscribing in init rather than in attach means the listener exists before any
        // LaunchAmazonLoginClicked event can start a login.
        observeAmazonLoginEvents()
    }

    override fun attach(viewDelegate: CreatorDebugViewDelegate) {
        super.attach(viewDelegate)

        // Each attach subscribes to the new view delegate's event stream and sends every event to
        // the dispatcher below.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            onViewEventReceived(event)
        }
    }

    /**
     * Branches write or reset stored values and never push a new State, so the rendered
     * SavedSettings stays the snapshot taken in init.
     */
    private fun onViewEventReceived(event: CreatorDebugViewDelegate.Event) {
        when (event) {
            is CreatorDebugViewDelegate.Event.CloseDebugMenu -> dialogDismissDelegate.dismiss()
            is CreatorDebugViewDelegate.Event.DebugEligibilityStateSelected -> {
                // Persisted here, so the next presenter's init reads this choice back as the
                // selected state.
                broadcastDebugSharedPrefs.debugBroadcastEligibilityState = event.eligibilityState
            }
            is CreatorDebugViewDelegate.Event.ResetGameBroadcastStartBannerClicked -> {
                broadcastPreferences.resetGameBroadcastStreamStartBanner()
            }
            is CreatorDebugViewDelegate.Event.ShowIngestTestDebugToastsToggled -> {
                broadcastDebugSharedPrefs.showIngestTestToasts = event.isEnabled
            }
            CreatorDebugViewDelegate.Event.ClearActivityFeedSettings -> {
                activityFeedPreferences.clearActivityFeedPreferences()
                toastUtil.get().showToast("Activity Feed Settings cleared.")
            }
            CreatorDebugViewDelegate.Event.ClearSelectedPrimeVideoTracks -> {
                // Setting both tracks to null clears the stored Watch Party audio and subtitle
                // choices.
                theatreLayoutPreferences.selectedWatchPartyAudioTrack = null
                theatreLayoutPreferences.selectedWatchPartySubtitleTrack = null
                toastUtil.get().showToast("Watch Party audio/subtitle tracks reset")
            }
            CreatorDebugViewDelegate.Event.LaunchAmazonLoginClicked -> launchAmazonLogin()
            CreatorDebugViewDelegate.Event.SignOutFromAmazonClicked -> clearAmazonLogin()
            CreatorDebugViewDelegate.Event.ResetStreamControlsOnboarding -> {
                toastUtil.get().showToast("Stream Manager Onboarding UI Reset")
                broadcastPreferences.resetHasShownStreamControlsOnboarding()
            }
            CreatorDebugViewDelegate.Event.ClearSavedIngestTestResultsClicked -> {
                deleteAllIngestTestResults()
            }
            CreatorDebugViewDelegate.Event.ClearStreamTipsSeenClicked -> {
                // Passing false marks the stream tips as not seen.
                gameBroadcastStreamTipsRepository.updateStreamTipsSeen(false)
            }
            CreatorDebugViewDelegate.Event.ChangeLastUsedNetworkIpClicked -> {
                // Overwrites the stored last-used network IP with a fixed literal string.
                broadcastPreferences.lastUsedNetworkIp = "192.168.1.256"
            }
            CreatorDebugViewDelegate.Event.ResetSummaryDefinitionsItemDismissed -> {
                creatorModePreferences.resetSummaryDefinitionsItemDismissed()
            }
            CreatorDebugViewDelegate.Event.ResetCreatorBriefsCalloutPreferences -> {
                // Passing false for this callout key clears its seen flag.
                creatorCalloutPreferences.markAsSeen("check_stories", false)
            }
        }
    }

    private fun observeAmazonLoginEvents() {
        // Cancels any earlier login-result subscription before replacing it.
        if (!amazonLogInDisposable.isDisposed) {
            amazonLogInDisposable.dispose()
        }
        // Lazy.get() resolves the wrapper on first use. mainThread() is applied before subscribe
        // so the toasts are shown from the main thread.
        amazonLogInDisposable = amazonLoginSdkWrapper.get()
            .observeLoginResults()
            .mainThread()
            .subscribe { result ->
                when (result) {
                    is AmazonLoginSdkWrapper.LoginResult.Success -> {
                        toastUtil.get().showLongToast(R.string.launch_amazon_login_success)
                        Logger.i("Amazon authentication success")
                    }
                    is AmazonLoginSdkWrapper.LoginResult.Cancel -> {
                        toastUtil.get().showLongToast(R.string.launch_amazon_login_cancel)
                        Logger.i("Amazon authentication canceled: ${result.description}")
                    }
                    is AmazonLoginSdkWrapper.LoginResult.Error -> {
                        toastUtil.get().showLongToast(R.string.launch_amazon_login_error)
                        // category and type are nullable, so a missing one appears in the log as
                        // the text "null" through the string template.
                        Logger.e("Amazon authentication error: ${result.category?.name}, ${result.type?.name}")
                    }
                }
            }
    }

    private fun launchAmazonLogin() {
        // Only starts the flow. Its outcome arrives through the subscription set up in
        // observeAmazonLoginEvents.
        amazonLoginSdkWrapper.get().launchAmazonLogin()
    }

    private fun clearAmazonLogin() {
        // Repeated sign-out taps cancel the pending subscription first, so only the latest
        // sign-out result gets a toast.
        if (!amazonSignOutDisposable.isDisposed) {
            amazonSignOutDisposable.dispose()
        }
        amazonSignOutDisposable = amazonLoginSdkWrapper.get()
            .signOut()
            .mainThread()
            .subscribe { result ->
                when (result) {
                    is AmazonLoginSdkWrapper.SignOutResult.Success -> {
                        toastUtil.get().showLongToast(R.string.amazon_sign_out_success)
                        Logger.i("Signed out of Amazon")
                    }
                    is AmazonLoginSdkWrapper.SignOutResult.Error -> {
                        toastUtil.get().showLongToast(R.string.amazon_sign_out_error)
                        Logger.e("Error while signing out from Amazon", result.error)
                    }
                }
            }
    }

    private fun deleteAllIngestTestResults() {
        // The first callback runs when the DAO deletion succeeds and the second when it fails,
        // each with its own toast.
        asyncSubscribe(
            ingestTestResultsDao.deleteAllIngestTestResults(),
            {
                toastUtil.get().showToast("Ingest test results deleted.")
            },
            {
                toastUtil.get().showToast("Unable to delete ingest test results")
            }
        )
    }
}
