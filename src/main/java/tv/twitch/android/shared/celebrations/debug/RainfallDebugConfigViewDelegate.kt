/*
 * Shows a debug form for rainfall settings: an intensity spinner plus text fields for size,
 * vertical speed, speed deviation, emission rate and total duration. The presenter supplies the
 * spinner adapter through setIntensityAdapter. Rendering an Initialized state fills the form, and
 * picking an intensity pushes OnIntensityClicked. Rendering Dismissed parses the fields back into
 * a RainfallConfig and pushes it as OnDismissed through the RxViewDelegate event stream.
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
import tv.twitch.android.shared.celebrations.debug.RainfallDebugConfigPresenter.State
import tv.twitch.android.shared.celebrations.model.RainfallConfig

class RainfallDebugConfigViewDelegate(
    context: Context,
    root: View,
) : RxViewDelegate<RainfallDebugConfigPresenter.State, RainfallDebugConfigViewDelegate.Event>(
    context,
    root,
) {

    /**
     * Inflates the layout without attaching it to the container; the container only supplies
     * layout parameters.
     */
    constructor(
        context: Context,
        container: ViewGroup?,
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.celebrations_rainfall_config, container, false),
    )

    private val intensitySpinner: Spinner = findView(R.id.intensity)
    private val sizeText: TextInputEditText = findView(R.id.size_text)
    private val speedYText: TextInputEditText = findView(R.id.speed_y_text)
    private val speedYDeviationText: TextInputEditText = findView(R.id.speed_y_deviation_text)
    private val emissionRateText: TextInputEditText = findView(R.id.emission_rate_text)
    private val totalDurationText: TextInputEditText = findView(R.id.total_duration_text)

    fun setIntensityAdapter(adapter: ArrayAdapter<String>) {
        intensitySpinner.adapter = adapter
    }

    override fun render(state: State) {
        when (state) {
            is State.Initialized -> {
                // The selection from state is applied with animation off while no listener is set.
                // The same listener instance is then put back so later user picks push events.
                intensitySpinner.onItemSelectedListener = null
                intensitySpinner.setSelection(state.intensityPosition, false)
                intensitySpinner.onItemSelectedListener = intensitySpinnerListener

                val config = state.config
                sizeText.setText(config.sizePx.toString())
                speedYText.setText(config.ySpeedPxPerSec.toString())
                speedYDeviationText.setText(config.ySpeedDeviation.toString())
                emissionRateText.setText(config.emissionRatePerSec.toString())
                totalDurationText.setText(config.totalDurationMs.toString())
            }
            State.Dismissed -> {
                // A blank or unparseable field makes the elvis return leave render, so no
                // OnDismissed is pushed. For example, a size of "12.5" fails toIntOrNull and the
                // whole config is dropped.
                val config = RainfallConfig(
                    sizePx = sizeText.text?.toString()?.toIntOrNull() ?: return,
                    ySpeedPxPerSec = speedYText.text?.toString()?.toFloatOrNull() ?: return,
                    ySpeedDeviation = speedYDeviationText.text?.toString()?.toFloatOrNull() ?: return,
                    emissionRatePerSec = emissionRateText.text?.toString()?.toFloatOrNull() ?: return,
                    totalDurationMs = totalDurationText.text?.toString()?.toLongOrNull() ?: return,
                )
                pushEvent(Event.OnDismissed(config))
            }
        }
    }

    private val intensitySpinnerListener = object : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Sends the duration as it is currently typed. It is null when the text is not a valid
            // Long.
            pushEvent(Event.OnIntensityClicked(position, totalDurationText.text?.toString()?.toLongOrNull()))
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }
    }

    sealed class Event : ViewDelegateEvent {
        data class OnIntensityClicked(
            val position: Int,
            val totalDurationMs: Long?,
        ) : Event()
        data class OnDismissed(
            val config: RainfallConfig,
        ) : Event()
    }
}
