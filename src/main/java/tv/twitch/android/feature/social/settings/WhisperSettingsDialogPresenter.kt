/*
 * Presents the whisper-thread settings bottom sheet and turns each of its button events into an
 * action. The initial state comes from the fragment arguments, with the blocked flag read from the
 * blocked-users manager, and is pushed once at construction. Once a view is attached, each click
 * is routed to a handler, and then the dismiss callback runs. Handlers either log an event and
 * publish a fragment result for the caller to act on, or open another screen.
 */
package tv.twitch.android.feature.social.settings

import androidx.fragment.app.FragmentActivity

import java.util.Date

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.social.dagger.WhisperDialogModule
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.ignorereason.IgnoreReasonDialogController
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

class WhisperSettingsDialogPresenter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val fragmentActivity: FragmentActivity,
    private val whispersTracker: IWhispersTracker,
    private val whisperSettingsTracker: WhisperSettingsTracker,
    private val settingsRouter: SettingsRouter,
    private val blockedUsersManager: BlockedUsersManager,
    private val reportDialogRouter: ReportDialogRouter,
    private val resultPublisher: FragmentResultPublisher<WhisperSettingsDialogFragment.FragmentResult>,
    private val argumentsBundle: WhisperSettingsDialogFragment.FragmentArgumentsBundle,
    @Named(WhisperDialogModule.SCREEN_NAME) private val screenName: String
) : RxPresenter<WhisperSettingsDialogPresenter.State, BottomSheetWhisperSettingsViewDelegate>() {

    /**
     * Rendered into the view delegate. A null whitelist date is passed through unchanged.
     */
    data class State(
        val isMuted: Boolean,
        val isBlocked: Boolean,
        val whiteListedUntilDate: Date?
    ) : PresenterState, ViewDelegateState

    init {
        // The block status is queried when the presenter is built, so a block made while the sheet
        // is open is not reflected here.
        pushState(
            State(
                argumentsBundle.isMuted,
                blockedUsersManager.isUserBlocked(argumentsBundle.targetUserInfo.userId),
                argumentsBundle.whitelistedUntil
            )
        )
        // Rendering is tied to state changes, so the state pushed above reaches the view once one
        // is attached.
        renderViewOnStateChange()
    }

    /**
     * Set by the hosting dialog; a null value means clicks still run their action, but nothing
     * closes the sheet.
     */
    var onDismissListener: (() -> Unit)? = null

    override fun attach(viewDelegate: BottomSheetWhisperSettingsViewDelegate) {
        super.attach(viewDelegate)

        // The subscription is disposed when the view detaches, so attaching again does not stack
        // duplicate handlers.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            when (it) {
                BottomSheetWhisperSettingsViewDelegate.Event.PrivacySettingsClicked -> openWhisperPrivacySettings()
                BottomSheetWhisperSettingsViewDelegate.Event.MuteClicked -> muteThread()
                BottomSheetWhisperSettingsViewDelegate.Event.UnmuteClicked -> unMuteThread()
                BottomSheetWhisperSettingsViewDelegate.Event.BlockClicked -> ignoreUser()
                BottomSheetWhisperSettingsViewDelegate.Event.UnblockClicked -> unIgnoreUser()
                BottomSheetWhisperSettingsViewDelegate.Event.DisableAccessClicked ->
                    disableWhisperAccess()
                BottomSheetWhisperSettingsViewDelegate.Event.ArchiveClicked -> archiveThread()
                BottomSheetWhisperSettingsViewDelegate.Event.ReportClicked -> reportThread()
            }
            // Runs after every event, including the ones that open another screen, so the sheet
            // closes whichever button was pressed.
            onDismissListener?.invoke()
        }
    }

    private fun openWhisperPrivacySettings() {
        // The activity is passed so the router can open the security and privacy settings on top
        // of the current screen.
        settingsRouter.showSettings(fragmentActivity, SettingsDestination.SecurityPrivacy)
    }

    private fun unMuteThread() {
        // The thread id and an action string are logged. The mute or unmute itself is left to
        // whoever receives the published result.
        whispersTracker.whispersConversationMod(
            argumentsBundle.threadId,
            "unmute"
        )
        resultPublisher.publishResult(
            WhisperSettingsDialogFragment.FragmentResult.MuteClicked
        )
    }

    private fun muteThread() {
        whispersTracker.whispersConversationMod(
            argumentsBundle.threadId,
            "mute"
        )
        resultPublisher.publishResult(
            WhisperSettingsDialogFragment.FragmentResult.MuteClicked
        )
    }

    private fun ignoreUser() {
        // The user id is a string that must hold a decimal number within Int range. Otherwise
        // Integer.parseInt throws NumberFormatException before any dialog is shown.
        whisperSettingsTracker.trackBlock(
            Integer.parseInt(argumentsBundle.targetUserInfo.userId),
            argumentsBundle.threadId
        )
        // Blocking publishes no result here; the ignore-reason dialog takes over, given both
        // names, the numeric id and the source string "dock".
        IgnoreReasonDialogController(
            fragmentRouter,
            fragmentActivity,
            argumentsBundle.targetUserInfo.displayName,
            argumentsBundle.targetUserInfo.username,
            Integer.parseInt(argumentsBundle.targetUserInfo.userId),
            "dock"
        ).showDialog()
    }

    private fun unIgnoreUser() {
        whisperSettingsTracker.trackUnblock(
            Integer.parseInt(argumentsBundle.targetUserInfo.userId),
            argumentsBundle.threadId
        )
        // The result carries the original string id, while the tracking call above uses the parsed
        // integer.
        resultPublisher.publishResult(
            WhisperSettingsDialogFragment.FragmentResult.UnblockUserClicked(
                argumentsBundle.targetUserInfo.userId
            )
        )
    }

    private fun archiveThread() {
        whispersTracker.whispersConversationMod(
            argumentsBundle.threadId,
            "archive"
        )
        // Archiving is reported to the caller as the hide result.
        resultPublisher.publishResult(WhisperSettingsDialogFragment.FragmentResult.HideClicked)
    }

    private fun reportThread() {
        whisperSettingsTracker.trackReport(
            Integer.parseInt(argumentsBundle.targetUserInfo.userId),
            argumentsBundle.threadId
        )

        // The thread id is used as the reported content id, and the injected screen name is used
        // as the report location.
        reportDialogRouter.showReportFragment(
            fragmentActivity, UserReportModel(
                contentType = ReportContentType.WHISPER_REPORT,
                contentId = argumentsBundle.threadId,
                userId = argumentsBundle.targetUserInfo.userId,
                userName = argumentsBundle.targetUserInfo.username,
                displayName = argumentsBundle.targetUserInfo.displayName,
                location = screenName
            )
        )
    }

    private fun disableWhisperAccess() {
        // Unlike the other handlers, this one logs nothing and only publishes the result.
        resultPublisher.publishResult(
            WhisperSettingsDialogFragment.FragmentResult.DisableAccessClicked
        )
    }
}
