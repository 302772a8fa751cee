/*
 * Debug form for flamethrower celebration settings: an intensity spinner plus a text field for
 * each numeric value of a FlamethrowersConfig. The presenter supplies the spinner adapter and
 * renders Initialized states that fill the spinner and the fields. When the user picks an
 * intensity, the view sends OnIntensityClicked with the current duration text. Rendering Dismissed
 * reads every field back into a new config and sends it as OnDismissed, so the fields alone hold
 * the user's edits between those two states.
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
import tv.twitch.android.shared.celebrations.model.FlamethrowersConfig

class FlamethrowersDebugConfigViewDelegate constructor(context: Context, root: View) :
    RxViewDelegate<FlamethrowersDebugConfigPresenter.State, FlamethrowersDebugConfigViewDelegate.Event>(
        context,
        root
    ) {

    /**
     * Inflates the flamethrowers config layout without attaching it, so the parent still has to
     * add the root view.
     */
    constructor(context: Context, container: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.celebrations_flamethrowers_config, container, false)
    )

    sealed class Event : ViewDelegateEvent {
        // position is the spinner index; totalDurationMs is null when the duration field is empty
        // or not a whole number.
        data class OnIntensityClicked(val position: Int, val totalDurationMs: Long?) : Event()
        data class OnDismissed(val config: FlamethrowersConfig) : Event()
    }

    private val intensitySpinner: Spinner = findView(R.id.intensity)
    private val sizeText: TextInputEditText = findView(R.id.size_text)
    private val flamethrowerCountText: TextInputEditText = findView(R.id.flamethrower_count_text)
    private val speedXText: TextInputEditText = findView(R.id.speed_x_text)
    private val speedXDeviationText: TextInputEditText = findView(R.id.speed_x_deviation_text)
    private val speedYText: TextInputEditText = findView(R.id.speed_y_text)
    private val speedYDeviationText: TextInputEditText = findView(R.id.speed_y_deviation_text)
    private val initialCountPerFlameText: TextInputEditText = findView(R.id.initial_count_per_flamethrower_text)
    private val emissionRatePerFlameText: TextInputEditText = findView(R.id.emission_rate_per_flamethrower_text)
    private val totalDurationText: TextInputEditText = findView(R.id.total_duration_text)

    private val intensitySpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Reads the duration field when the pick is made, so a duration typed before choosing
            // an intensity is sent with it; "3000" gives 3000L and "3s" gives null.
            pushEvent(Event.OnIntensityClicked(position, totalDurationText.text?.toString()?.toLongOrNull()))
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
            // do nothing
        }
    }

    fun setIntensityAdapter(adapter: ArrayAdapter<String>) {
        // The adapter's item order sets the meaning of the positions sent in OnIntensityClicked
        // and read from Initialized.
        intensitySpinner.adapter = adapter
    }

    override fun render(state: FlamethrowersDebugConfigPresenter.State) {
        when (state) {
            is FlamethrowersDebugConfigPresenter.State.Initialized -> {
                // we want to trigger the spinner callback on user input, but not just when rendering the initial config
                intensitySpinner.onItemSelectedListener = null
                intensitySpinner.setSelection(state.intensityPosition, false)
                // Putting the listener back here means only later picks by the user reach the
                // presenter.
                intensitySpinner.onItemSelectedListener = intensitySpinnerListener

                val config = state.config

                // Each field gets plain toString text; a Float speed of 120.0 shows as "120.0",
                // which toFloatOrNull parses back on dismissal, while integer fields show no
                // decimals.
                sizeText.setText(config.sizePx.toString())
                flamethrowerCountText.setText(config.flamethrowerCount.toString())
                speedXText.setText(config.xSpeedPxPerSec.toString())
                speedXDeviationText.setText(config.xSpeedDeviation.toString())
                speedYText.setText(config.ySpeedPxPerSec.toString())
                speedYDeviationText.setText(config.ySpeedDeviation.toString())
                initialCountPerFlameText.setText(config.initialCountPerFlamethrower.toString())
                emissionRatePerFlameText.setText(config.emissionRatePerSecPerFlamethrower.toString())
                totalDurationText.setText(config.totalDurationMs.toString())
            }

            FlamethrowersDebugConfigPresenter.State.Dismissed -> {
                // Each field is parsed to its property's type. Any empty or unparsable field
                // returns from render before the event is pushed, so no config is sent at all; a
                // size of "12.5" fails toIntOrNull and drops every edit.
                val newConfig = FlamethrowersConfig(
                    sizePx = sizeText.text?.toString()?.toIntOrNull() ?: return,
                    flamethrowerCount = flamethrowerCountText.text?.toString()?.toIntOrNull() ?: return,
                    xSpeedPxPerSec = speedXText.text?.toString()?.toFloatOrNull() ?: return,
                    xSpeedDeviation = speedXDeviationText.text?.toString()?.toFloatOrNull() ?: return,
                    ySpeedPxPerSec = speedYText.text?.toString()?.toFloatOrNull() ?: return,
                    ySpeedDeviation = speedYDeviationText.text?.toString()?.toFloatOrNull() ?: return,
                    initialCountPerFlamethrower = initialCountPerFlameText.text?.toString()?.toIntOrNull() ?: return,
                    emissionRatePerSecPerFlamethrower = emissionRatePerFlameText.text?.toString()?.toFloatOrNull() ?: return,
                    totalDurationMs = totalDurationText.text?.toString()?.toLongOrNull() ?: return,
                )

                // Reached only when all nine fields parsed.
                pushEvent(Event.OnDismissed(newConfig))
            }
        }
    }
}
