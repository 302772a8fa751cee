/*
 * Backs the community debug menu. At construction it reads every debug flag from the shared
 * preferences into one immutable State and pushes it for rendering. While a view is attached, it
 * handles that view's events. Toggle events write the new value back to preferences. Reset events
 * clear stored onboarding or notice state and confirm with a toast. One event opens the watch
 * streaks submenu. State is pushed only in init, so toggles persist without a new State being
 * pushed.
 */
package tv.twitch.android.shared.community.debug

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.community.debug.watchstreaks.WatchStreaksDebugMenuFragment
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.util.ToastUtil

class CommunityDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val debugPrefs: CommunityDebugSharedPreferences,
    private val fragmentRouter: IFragmentRouter,
    private val guestStarPreferences: GuestStarPreferences,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val toastUtil: ToastUtil
) : RxPresenter<CommunityDebugPresenter.State, CommunityDebugViewDelegate>() {

    /**
     * Rendering is wired to state changes first. Then a snapshot of all ten flags is pushed, and
     * this is the class's only call to pushState.
     */
    init {
        this.renderViewOnStateChange()
        State(
            isPredictionsDebugEnabled = debugPrefs.isPredictionsDebugEnabled(),
            isMultiOptionsPredictionsDebugEnabled = debugPrefs.isMultiOptionPredictionsDebugEnabled(),
            isHighlightDebugEnabled = debugPrefs.isHighlightDebugEnabled(),
            isChatSettingsEntryVisible = debugPrefs.isChatSettingsEntryVisible(),
            isPrivateCalloutsDebugEnabled = debugPrefs.isPrivateCalloutsDebugEnabled(),
            isChatSpammerDebugEnabled = debugPrefs.isChatSpammerDebugEnabled(),
            isFakeFreeformTagsEnabled = debugPrefs.isFakeFreeformTagsEnabled(),
            isGuestStarDebugEnabled = debugPrefs.isGuestStarDebugEnabled(),
            isUserNoticeDebugEnabled = debugPrefs.isUserNoticeDebugEnabled(),
            isSprigDevelopmentEnabled = debugPrefs.isSprigDevelopmentEnabled()
        ).run(::pushState)
    }

    /**
     * super.attach runs first so the view delegate is bound before its events are subscribed to.
     */
    override fun attach(viewDelegate: CommunityDebugViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is disposed when the view detaches. Ten of the fourteen branches write
        // the event's isEnabled value straight into the matching preference.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CommunityDebugViewDelegate.Event.PredictionsDebugMenuEnabled ->
                    debugPrefs.setPredictionsDebugEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.MultiOptionsPredictionsDebugMenuEnabled ->
                    debugPrefs.setMultiOptionPredictionsDebugEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.HighlightDebugMenuEnabled ->
                    debugPrefs.setHighlightDebugEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.ChatSettingsDebugEntryEnabled ->
                    debugPrefs.setChatSettingsEntryVisible(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.PrivateCalloutsDebugMenuEnabled ->
                    debugPrefs.setPrivateCalloutsDebugEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.ChatSpammerDebugMenuEnabled ->
                    debugPrefs.setChatSpammerDebugEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.FakeFreeFormTagsEnabled ->
                    debugPrefs.setFakeFreeformTagsEnabled(
                        event.isEnabled
                    )
                is CommunityDebugViewDelegate.Event.ResetCommunityPointsOnboarding -> {
                    // No State field tracks this onboarding state, so the toast is the only
                    // visible feedback of the reset.
                    debugPrefs.resetCommunityPointsOnboardingState()
                    toastUtil.showToast("Community points onboarding has been reset")
                }
                is CommunityDebugViewDelegate.Event.GuestStarDebugEnabled ->
                    debugPrefs.setGuestStarDebugEnabled(event.isEnabled)
                is CommunityDebugViewDelegate.Event.UserNoticeDebugMenuIsEnabled ->
                    debugPrefs.setUserNoticeDebugEnabled(event.isEnabled)
                is CommunityDebugViewDelegate.Event.ResetGuestStarBetaNotice -> {
                    // This reset goes through GuestStarPreferences rather than the debug
                    // preferences, so it clears state owned by the guest star feature itself.
                    guestStarPreferences.resetBetaNotice()
                    toastUtil.showToast("Guest Star Beta Notice has been reset")
                }
                is CommunityDebugViewDelegate.Event.ResetOneChatFTUE -> {
                    // The reset is delegated to the theatre layout preferences, which own the one
                    // chat onboarding state.
                    theatreLayoutPreferences.resetOneChatOnboarding()
                    toastUtil.showToast("One Chat FTUE has been reset")
                }
                is CommunityDebugViewDelegate.Event.OpenWatchStreaksDebugMenu -> {
                    // Opens the submenu with the same router and activity this presenter was
                    // constructed with.
                    WatchStreaksDebugMenuFragment.show(fragmentRouter, activity)
                }
                is CommunityDebugViewDelegate.Event.SprigDevelopmentEnabled -> {
                    // Unlike the other toggles, this branch is wrapped in a block, but it behaves
                    // the same way by persisting the value directly.
                    debugPrefs.setSprigDevelopmentEnabled(event.isEnabled)
                }
            }
        }
    }

    /**
     * The State acts as both presenter and view state, so this one snapshot is what the view
     * delegate renders. Its fields follow the same order as the reads in init.
     */
    data class State(
        val isPredictionsDebugEnabled: Boolean,
        val isMultiOptionsPredictionsDebugEnabled: Boolean,
        val isHighlightDebugEnabled: Boolean,
        val isChatSettingsEntryVisible: Boolean,
        val isPrivateCalloutsDebugEnabled: Boolean,
        val isChatSpammerDebugEnabled: Boolean,
        val isFakeFreeformTagsEnabled: Boolean,
        val isGuestStarDebugEnabled: Boolean,
        val isUserNoticeDebugEnabled: Boolean,
        val isSprigDevelopmentEnabled: Boolean
    ) : PresenterState, ViewDelegateState
}
