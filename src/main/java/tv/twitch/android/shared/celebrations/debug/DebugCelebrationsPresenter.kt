/*
 * Debug presenter that turns button clicks from its view into test celebration events, per-effect
 * config dialogs or config resets. A test click builds a synthetic event and pushes it into a
 * private subject, which the public celebrationsProvider hands out as a Flowable. A config click
 * wraps a freshly created config view in an alert dialog bound to that effect's config presenter,
 * and a reset click goes straight to that presenter. Each test event takes its duration from the
 * config manager's debug config for its effect, or 2000 ms when that config is null.
 */
package tv.twitch.android.shared.celebrations.debug

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.celebrations.data.CelebrationConfigManager
import tv.twitch.android.shared.celebrations.data.CelebrationsProvider
import tv.twitch.android.shared.celebrations.model.CelebrationArea
import tv.twitch.android.shared.celebrations.model.CelebrationData
import tv.twitch.android.shared.celebrations.model.CelebrationEffect
import tv.twitch.android.shared.celebrations.model.CelebrationEvent
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.flow

class DebugCelebrationsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val configManager: CelebrationConfigManager,
    private val fireworksDebugConfigPresenter: FireworksDebugConfigPresenter,
    private val rainfallDebugConfigPresenter: RainfallDebugConfigPresenter,
    private val flamethrowersDebugConfigPresenter: FlamethrowersDebugConfigPresenter
) : RxPresenter<DebugCelebrationsPresenter.State, DebugCelebrationsViewDelegate>() {

    /**
     * A PublishSubject passes events only to current subscribers, so a test event fired before
     * anything subscribes through celebrationsProvider is not replayed later.
     */
    private val celebrationEventSubject = PublishSubject.create<CelebrationEvent>()
    /**
     * Consumers subscribe here to receive the debug events; the flow() extension adapts the
     * subject into the Flowable the provider interface requires.
     */
    val celebrationsProvider: CelebrationsProvider = object : CelebrationsProvider {
        override fun celebrationsObserver(): Flowable<CelebrationEvent> {
            return celebrationEventSubject.flow()
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Visible : State()
        object Hidden : State()
    }

    override fun attach(viewDelegate: DebugCelebrationsViewDelegate) {
        super.attach(viewDelegate)

        // The subscription starts on attach, and each of the three effects maps its buttons to the
        // same three actions: test, config and reset.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is DebugCelebrationsViewDelegate.Event.OnFireworksTestButtonClicked -> {
                    // Current subscribers of celebrationsProvider receive the event during this
                    // onNext call.
                    celebrationEventSubject.onNext(createFireworksCelebrationEvent())
                }
                is DebugCelebrationsViewDelegate.Event.OnFireworksConfigButtonClicked -> {
                    showFireworksConfigDialog()
                }
                is DebugCelebrationsViewDelegate.Event.OnFireworksResetButtonClicked -> {
                    fireworksDebugConfigPresenter.reset()
                }
                is DebugCelebrationsViewDelegate.Event.OnRainfallTestButtonClicked -> {
                    celebrationEventSubject.onNext(createRainfallCelebrationEvent())
                }
                is DebugCelebrationsViewDelegate.Event.OnRainfallConfigButtonClicked -> {
                    showRainfallConfigDialog()
                }
                is DebugCelebrationsViewDelegate.Event.OnRainfallResetButtonClicked -> {
                    rainfallDebugConfigPresenter.reset()
                }
                is DebugCelebrationsViewDelegate.Event.OnFlamethrowersTestButtonClicked -> {
                    celebrationEventSubject.onNext(createFlamethrowersCelebrationEvent())
                }
                is DebugCelebrationsViewDelegate.Event.OnFlamethrowersConfigButtonClicked -> {
                    showFlamethrowersConfigDialog()
                }
                is DebugCelebrationsViewDelegate.Event.OnFlamethrowersResetButtonClicked -> {
                    flamethrowersDebugConfigPresenter.reset()
                }
            }
        }
    }

    /**
     * Pushes the initial Visible state and then calls renderViewOnStateChange for state changes.
     */
    init {
        pushState(State.Visible)
        renderViewOnStateChange()
    }

    /**
     * Set the desired debug visibility.
     */
    fun setVisibility(isVisible: Boolean) {
        // For example, setVisibility(false) pushes Hidden and setVisibility(true) pushes Visible.
        pushState(if (isVisible) State.Visible else State.Hidden)
    }

    private fun createFireworksCelebrationEvent(): CelebrationEvent {
        // When fireworksDebugConfig is null the duration falls back to 2000 ms, which
        // createCelebrationEvent turns into 2 seconds.
        return createCelebrationEvent(
            CelebrationEffect.FIREWORKS,
            configManager.fireworksDebugConfig?.totalDurationMs ?: 2000
        )
    }

    private fun showFireworksConfigDialog() {
        // A new view delegate is created each time the dialog opens and attached to the one
        // injected presenter; the presenter's dismiss is called from the dialog's onDismiss
        // callback.
        val viewDelegate = FireworksDebugConfigViewDelegate(activity, null)
        fireworksDebugConfigPresenter.attach(viewDelegate)
        // The OK button only dismisses the dialog, and the presenter's dismiss is left to the
        // onDismiss callback.
        TwitchAlertDialog.create(
            activity = activity,
            extraBodyView = viewDelegate.contentView,
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok_confirmation),
                clickListener = { it.dismiss() }
            ),
            onDismiss = { fireworksDebugConfigPresenter.dismiss() }
        ).show()
    }

    /**
     * Same duration rule as fireworks, using rainfallDebugConfig and the RAIN effect.
     */
    private fun createRainfallCelebrationEvent(): CelebrationEvent {
        return createCelebrationEvent(
            CelebrationEffect.RAIN,
            configManager.rainfallDebugConfig?.totalDurationMs ?: 2000
        )
    }

    /**
     * Same attach, show and dismiss sequence as the fireworks dialog, using the rainfall view and
     * presenter.
     */
    private fun showRainfallConfigDialog() {
        val viewDelegate = RainfallDebugConfigViewDelegate(activity, null)
        rainfallDebugConfigPresenter.attach(viewDelegate)
        TwitchAlertDialog.create(
            activity = activity,
            extraBodyView = viewDelegate.contentView,
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok_confirmation),
                clickListener = { it.dismiss() }
            ),
            onDismiss = { rainfallDebugConfigPresenter.dismiss() }
        ).show()
    }

    /**
     * Same duration rule as fireworks, using flamethrowersDebugConfig and the FLAMETHROWER effect.
     */
    private fun createFlamethrowersCelebrationEvent(): CelebrationEvent {
        return createCelebrationEvent(
            CelebrationEffect.FLAMETHROWER,
            configManager.flamethrowersDebugConfig?.totalDurationMs ?: 2000
        )
    }

    /**
     * Same attach, show and dismiss sequence as the fireworks dialog, using the flamethrower view
     * and presenter.
     */
    private fun showFlamethrowersConfigDialog() {
        val viewDelegate = FlamethrowersDebugConfigViewDelegate(activity, null)
        flamethrowersDebugConfigPresenter.attach(viewDelegate)
        TwitchAlertDialog.create(
            activity = activity,
            extraBodyView = viewDelegate.contentView,
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok_confirmation),
                clickListener = { it.dismiss() }
            ),
            onDismiss = { flamethrowersDebugConfigPresenter.dismiss() }
        ).show()
    }

    /**
     * TimeUnit.toSeconds truncates, so 2500 ms gives 2 seconds and any value under 1000 ms gives
     * 0. Area, intensity, alert id and color are the same for every effect, and only the type and
     * duration vary.
     */
    private fun createCelebrationEvent(
        celebrationEffect: CelebrationEffect,
        debugTotalDurationMs: Long
    ) = CelebrationEvent.AlertSetsCelebrationEvent(
        celebrationData = CelebrationData(
            type = celebrationEffect,
            area = CelebrationArea.VIDEO,
            intensity = DebugCelebrationEventConsts.DEBUG_INTENSITY,
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(debugTotalDurationMs),
            alertEventId = "special-id-for-debug-only",
            primaryColorHex = "AA70FF",
        )
    )
}
