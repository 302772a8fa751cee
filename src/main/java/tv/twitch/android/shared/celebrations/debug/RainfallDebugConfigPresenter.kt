/*
 * Runs the rainfall debug config screen: it fills the intensity list, loads a stored or generated
 * config when a view attaches, and handles the view's events. An intensity pick builds a new
 * config and stores the intensity at once. Edited field values are stored only when dismissal
 * makes the view report them.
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
import tv.twitch.android.shared.celebrations.model.RainfallConfig

class RainfallDebugConfigPresenter @Inject constructor(
    activity: FragmentActivity,
    private val configManager: CelebrationConfigManager
) : RxPresenter<RainfallDebugConfigPresenter.State, RainfallDebugConfigViewDelegate>() {
    sealed class State : PresenterState, ViewDelegateState {
        data class Initialized(val intensityPosition: Int, val config: RainfallConfig) : State()
        object Dismissed : State()
    }

    /**
     * Items are the intensity names in declaration order, so a spinner position equals the
     * intensity ordinal; the OnIntensityClicked handler relies on this.
     */
    private val intensityAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)

    init {
        renderViewOnStateChange()

        intensityAdapter.addAll(CelebrationIntensity.values().map { it.name })
    }

    fun dismiss() {
        // Pushed before detaching, so the view's OnDismissed reply can still reach the
        // subscription that is disposed on detach.
        pushState(State.Dismissed)
        onViewDetached()
    }

    fun reset() {
        // Clears both stored values without pushing any state; the next load falls back to the
        // first intensity and a newly generated config.
        configManager.rainfallDebugConfig = null
        configManager.rainfallDebugIntensity = null
    }

    private fun loadInitialValues() {
        val storedIntensity = configManager.rainfallDebugIntensity
        val intensity = storedIntensity ?: CelebrationIntensity.values().first()
        val storedConfig = configManager.rainfallDebugConfig
        // Without a stored config, one is generated for the 2000 ms debug duration.
        val config = storedConfig ?: configManager.getConfigForRainfall(intensity, DEBUG_RAIN_DURATION_MS, true)
        pushState(State.Initialized(intensity.ordinal, config))
    }

    override fun attach(viewDelegate: RainfallDebugConfigViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setIntensityAdapter(intensityAdapter)

        loadInitialValues()

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is RainfallDebugConfigViewDelegate.Event.OnDismissed -> {
                    configManager.rainfallDebugConfig = event.config
                }

                is RainfallDebugConfigViewDelegate.Event.OnIntensityClicked -> {
                    val intensity = CelebrationIntensity.values()[event.position]
                    // An empty or non-numeric duration field falls back to DEBUG_RAIN_DURATION_MS.
                    // The new config is only rendered here and is not stored until dismissal.
                    val newConfig = configManager.getConfigForRainfall(intensity, event.totalDurationMs ?: DEBUG_RAIN_DURATION_MS, false)
                    configManager.rainfallDebugIntensity = intensity
                    pushState(State.Initialized(intensity.ordinal, newConfig))
                }
            }
        }
    }

    companion object {
        private const val DEBUG_RAIN_DURATION_MS = 2000L
    }
}
