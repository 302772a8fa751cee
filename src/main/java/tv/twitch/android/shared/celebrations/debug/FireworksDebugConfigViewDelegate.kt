/*
 * Drives a debug form for fireworks settings, made of an intensity spinner and one text field per
 * FireworksConfig value. Rendering an Initialized state fills the spinner and fields from the
 * state's config. Rendering Dismissed parses every field back into a FireworksConfig and pushes it
 * as OnDismissed. Picking an intensity in the spinner pushes OnIntensityClicked with the chosen
 * position and whatever total duration is typed at that moment. The spinner positions only carry
 * meaning once setIntensityAdapter has supplied the adapter.
 */
package tv.twitch.android.shared.celebrations.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.celebrations.R
import tv.twitch.android.shared.celebrations.model.FireworksConfig

class FireworksDebugConfigViewDelegate :
    RxViewDelegate<FireworksDebugConfigPresenter.State, FireworksDebugConfigViewDelegate.Event> {

    /**
     * These lookups run as property initializers, after the superclass constructor has received
     * the root view, so both constructors end with every field bound.
     */
    private val intensitySpinner = findView<Spinner>(R.id.intensity)
    private val speedXText = findView<TextInputEditText>(R.id.speed_x_text)
    private val speedYText = findView<TextInputEditText>(R.id.speed_y_text)
    private val totalDurationText = findView<TextInputEditText>(R.id.total_duration_text)
    private val durationText = findView<TextInputEditText>(R.id.duration_text)
    private val delayText = findView<TextInputEditText>(R.id.delay_text)
    private val initialCountText = findView<TextInputEditText>(R.id.initial_count_text)
    private val sizeText = findView<TextInputEditText>(R.id.size_text)
    private val emissionDurationText = findView<TextInputEditText>(R.id.emission_duration_text)
    private val emissionRateText = findView<TextInputEditText>(R.id.emission_rate_text)

    constructor(context: Context, root: View) : super(context, root)

    /**
     * The layout is inflated with attachToRoot false, so the caller decides where the returned
     * root is added.
     */
    constructor(context: Context, group: ViewGroup?) : this(
        context,
        LayoutInflater.from(context)
            .inflate(R.layout.celebrations_fireworks_config, group, false)
    )

    /**
     * The total duration is read from the text field when an item is selected. A blank or
     * non-numeric entry becomes null, which leaves the receiver to choose its own duration.
     */
    private val intensitySpinnerListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            pushEvent(
                Event.OnIntensityClicked(
                    position = position,
                    totalDurationMs = totalDurationText.text?.toString()?.toLongOrNull()
                )
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    fun setIntensityAdapter(adapter: ArrayAdapter<String>) {
        intensitySpinner.adapter = adapter
    }

    override fun render(state: FireworksDebugConfigPresenter.State) {
        when (state) {
            is FireworksDebugConfigPresenter.State.Initialized -> {
                // The listener is cleared while the stored position is applied and then restored,
                // so this programmatic selection is not sent out as OnIntensityClicked.
                intensitySpinner.onItemSelectedListener = null
                intensitySpinner.setSelection(state.intensityPosition, false)
                intensitySpinner.onItemSelectedListener = intensitySpinnerListener

                // Each value is written with toString so the Dismissed branch can parse it back
                // with the matching number type.
                val config = state.config
                sizeText.setText(config.sizePx.toString())
                speedXText.setText(config.xSpeedPxPerSec.toString())
                speedYText.setText(config.ySpeedPxPerSec.toString())
                totalDurationText.setText(config.totalDurationMs.toString())
                durationText.setText(config.animationDurationMs.toString())
                delayText.setText(config.animationDelayMs.toString())
                initialCountText.setText(config.initialCount.toString())
                emissionDurationText.setText(config.emissionDurationMs.toString())
                emissionRateText.setText(config.emissionRatePerSec.toString())
            }
            // For example, "1.5" in the size field fails toIntOrNull and the branch returns, so no
            // OnDismissed event is pushed at all.
            FireworksDebugConfigPresenter.State.Dismissed -> {
                // Any field that fails to parse drops the edited config
                val config = FireworksConfig(
                    sizePx = sizeText.text?.toString()?.toIntOrNull() ?: return,
                    xSpeedPxPerSec = speedXText.text?.toString()?.toFloatOrNull() ?: return,
                    ySpeedPxPerSec = speedYText.text?.toString()?.toFloatOrNull() ?: return,
                    totalDurationMs = totalDurationText.text?.toString()?.toLongOrNull() ?: return,
                    animationDurationMs = durationText.text?.toString()?.toLongOrNull() ?: return,
                    animationDelayMs = delayText.text?.toString()?.toLongOrNull() ?: return,
                    initialCount = initialCountText.text?.toString()?.toIntOrNull() ?: return,
                    emissionDurationMs = emissionDurationText.text?.toString()?.toLongOrNull() ?: return,
                    emissionRatePerSec = emissionRateText.text?.toString()?.toFloatOrNull() ?: return,
                )
                // The parsed config is handed out only through this event, and the view keeps no
                // copy of it.
                pushEvent(Event.OnDismissed(config))
            }
        }
    }

    /**
     * OnDismissed carries the fully parsed form. OnIntensityClicked carries the spinner position
     * and a nullable total duration.
     */
    sealed class Event : ViewDelegateEvent {
        data class OnDismissed(val config: FireworksConfig) : Event()
        data class OnIntensityClicked(val position: Int, val totalDurationMs: Long?) : Event()
    }
}
