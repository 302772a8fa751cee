/*
 * Presents the flamethrowers debug form and keeps its chosen intensity and config in
 * CelebrationConfigManager. On attach it pushes stored or generated values as Initialized and
 * listens to view events until the view detaches. Picking an intensity builds a fresh config for
 * it and stores that intensity. Dismissing pushes Dismissed so the view can return its parsed
 * config, which is then stored. reset clears both stored values so the next load falls back to
 * defaults.
 */
package tv.twitch.android.shared.celebrations.debug

import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.celebrations.data.CelebrationConfigManager
import tv.twitch.android.shared.celebrations.model.CelebrationIntensity
import tv.twitch.android.shared.celebrations.model.FlamethrowersConfig

class FlamethrowersDebugConfigPresenter @Inject constructor(
    activity: FragmentActivity,
    private val configManager: CelebrationConfigManager
) : RxPresenter<FlamethrowersDebugConfigPresenter.State, FlamethrowersDebugConfigViewDelegate>() {
    /**
     * The adapter is created once and reused across every attach of a view.
     */
    private val intensityAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)

    init {
        renderViewOnStateChange()

        intensityAdapter.addAll(CelebrationIntensity.values().map { it.name })
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Dismissed : State()
        data class Initialized(val intensityPosition: Int, val config: FlamethrowersConfig) : State()
    }

    fun dismiss() {
        // Dismissed is pushed before detaching because the event subscription is disposed on
        // VIEW_DETACHED, and the view's OnDismissed reply must arrive first.
        pushState(State.Dismissed)
        onViewDetached()
    }

    /**
     * The view is not re-rendered here. The cleared values take effect at the next
     * loadInitialValues.
     */
    fun reset() {
        configManager.flamethrowersDebugConfig = null
        configManager.flamethrowersDebugIntensity = null
    }

    private fun loadInitialValues() {
        // With nothing stored, this uses the first intensity and a config generated for 2000 ms
        // with isDebug true.
        val intensity = configManager.flamethrowersDebugIntensity ?: CelebrationIntensity.values().first()
        val config = configManager.flamethrowersDebugConfig ?: configManager.getConfigForFlamethrowers(
            intensity = intensity,
            durationMs = 2000,
            isDebug = true
        )
        pushState(
            State.Initialized(
                intensityPosition = intensity.ordinal,
                config = config
            )
        )
    }

    override fun attach(viewDelegate: FlamethrowersDebugConfigViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setIntensityAdapter(intensityAdapter)
        loadInitialValues()
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            if (event is FlamethrowersDebugConfigViewDelegate.Event.OnDismissed) {
                configManager.flamethrowersDebugConfig = event.config
            } else if (event is FlamethrowersDebugConfigViewDelegate.Event.OnIntensityClicked) {
                // The position indexes values() directly. For example, position 2 selects the
                // third intensity.
                val intensity = CelebrationIntensity.values()[event.position]
                // A blank or invalid duration field falls back to 2000 ms, and this regeneration
                // passes isDebug false.
                val config = configManager.getConfigForFlamethrowers(
                    intensity = intensity,
                    durationMs = event.totalDurationMs ?: 2000,
                    isDebug = false
                )
                // Only the intensity is stored here. The config is saved only when an OnDismissed
                // event arrives.
                configManager.flamethrowersDebugIntensity = intensity
                // Pushing Initialized makes the view refill every field with the new config.
                pushState(State.Initialized(intensityPosition = intensity.ordinal, config = config))
            }
        }
    }

    companion object
}
