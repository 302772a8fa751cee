/*
 * Chains debug dialogs into one sequence. The add methods queue string or option steps, and show
 * walks the queue with an iterator, opening each dialog only after the previous step reports
 * success. Each step passes its value or choice to its own callback before the sequence moves on,
 * and the final callback runs only after every step succeeds. If a dialog is cancelled or never
 * shown, the chain stops silently.
 */
package tv.twitch.android.feature.viewer.main.debug

import android.app.Activity
import androidx.annotation.StringRes

class DebugInputDialogBuilder {
    private val inputs = mutableListOf<Input>()

    /**
     * A step calls successCallback only when the next step should run; if it does not call it, the
     * whole sequence stops there.
     */
    private sealed class Input {
        abstract fun collectInput(activity: Activity, successCallback: () -> Unit)

        data class StringInput(
            @StringRes val titleRes: Int,
            val valueCallback: (String) -> Unit
        ) : Input() {
            override fun collectInput(activity: Activity, successCallback: () -> Unit) {
                DebugInputDialog.show(
                    activity = activity,
                    titleRes = titleRes,
                    defaultValue = null,
                    callback = { value ->
                        value?.let {
                            // A null value means Cancel was pressed, so neither callback runs and
                            // the later steps are skipped.
                            valueCallback(it)
                            successCallback()
                        }
                    }
                )
            }
        }

        data class OptionsInput(
            @StringRes val titleRes: Int,
            private val optionToCallbacks: Array<out Pair<String, () -> Unit>>
        ) : Input() {
            override fun collectInput(activity: Activity, successCallback: () -> Unit) {
                val options = optionToCallbacks
                    .map { (label, callback) ->
                        label to {
                            callback()
                            successCallback()
                        }
                    }
                DebugOptionDialog.show(activity, titleRes, *options.toTypedArray())
            }
        }
    }

    fun addStringInput(@StringRes titleRes: Int, callback: (String) -> Unit) =
        apply {
            inputs.add(Input.StringInput(titleRes, callback))
        }

    fun addOptionsInput(
        @StringRes titleRes: Int,
        vararg optionToCallbacks: Pair<String, () -> Unit>
    ) =
        apply {
            inputs.add(Input.OptionsInput(titleRes, optionToCallbacks))
        }

    fun show(activity: Activity, callback: () -> Unit) {
        show(activity, callback, inputs.iterator())
    }

    // Collects each input in turn, then invokes the callback once all are done
    private fun show(activity: Activity, callback: () -> Unit, inputIterator: Iterator<Input>) {
        // With an empty queue, the final callback runs at once and no dialog appears.
        if (inputIterator.hasNext()) {
            inputIterator.next().collectInput(activity) {
                show(activity, callback, inputIterator)
            }
        } else {
            callback()
        }
    }
}
