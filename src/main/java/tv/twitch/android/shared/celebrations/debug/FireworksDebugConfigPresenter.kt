/*
 * Drives a dialog for editing the debug fireworks config stored in CelebrationConfigManager. On
 * attach it gives the view an adapter of CelebrationIntensity names in enum order. It then pushes
 * an Initialized state from the stored values, or from generated defaults, and the view renders it
 * automatically. Choosing an intensity generates and shows a fresh config, and dismissing the view
 * saves its config.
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
import tv.twitch.android.shared.celebrations.model.FireworksConfig

class FireworksDebugConfigPresenter @Inject constructor(
    activity: FragmentActivity,
    private val configManager: CelebrationConfigManager
) : RxPresenter<FireworksDebugConfigPresenter.State, FireworksDebugConfigViewDelegate>() {

    companion object {
        /**
         * Used both for the initial generated config and when an intensity event carries no
         * duration.
         */
        private const val DEFAULT_TOTAL_DURATION_MS = 2000L
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Dismissed : State()
        /**
         * intensityPosition is the enum ordinal, which equals the adapter row because the adapter
         * is filled from values() in the same order.
         */
        data class Initialized(val intensityPosition: Int, val config: FireworksConfig) : State()
    }

    private val intensityAdapter: ArrayAdapter<String> =
        ArrayAdapter(activity, android.R.layout.simple_list_item_1)

    init {
        renderViewOnStateChange()
        intensityAdapter.addAll(CelebrationIntensity.values().map { it.name })
    }

    fun dismiss() {
        // The Dismissed state is pushed while the view is still attached. Detaching afterwards
        // disposes the VIEW_DETACHED event subscription.
        pushState(State.Dismissed)
        onViewDetached()
    }

    fun reset() {
        // No state is pushed here. The cleared values only take effect the next time
        // loadInitialValues runs, when it falls back to the first intensity and a generated
        // config.
        configManager.fireworksDebugConfig = null
        configManager.fireworksDebugIntensity = null
    }

    private fun loadInitialValues() {
        val intensity = configManager.fireworksDebugIntensity ?: CelebrationIntensity.values().first()
        val config = configManager.fireworksDebugConfig ?: configManager.getConfigForFireworks(
            intensity, DEFAULT_TOTAL_DURATION_MS, true
        )
        pushState(State.Initialized(intensity.ordinal, config))
    }

    override fun attach(viewDelegate: FireworksDebugConfigViewDelegate) {
        super.attach(viewDelegate)
        // Set before loadInitialValues so the adapter has rows when the first Initialized position
        // is rendered.
        viewDelegate.setIntensityAdapter(intensityAdapter)
        loadInitialValues()

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is FireworksDebugConfigViewDelegate.Event.OnDismissed -> {
                    // Only the config is saved here, because the intensity was already stored when
                    // it was clicked.
                    configManager.fireworksDebugConfig = event.config
                }
                is FireworksDebugConfigViewDelegate.Event.OnIntensityClicked -> {
                    // The position indexes values() directly, so a position outside the enum's
                    // range throws.
                    val intensity = CelebrationIntensity.values()[event.position]
                    val generatedConfig = configManager.getConfigForFireworks(
                        intensity, event.totalDurationMs ?: DEFAULT_TOTAL_DURATION_MS, false
                    )
                    configManager.fireworksDebugIntensity = intensity
                    // The generated config is shown but not persisted until the view sends it back
                    // on dismissal.
                    pushState(State.Initialized(intensity.ordinal, generatedConfig))
                }
            }
        }
    }
}
