/*
 * Builds the drop-in callout model only when the flag passed in is true, and otherwise returns
 * null so no callout is made. The model's values are fixed: a 10-second duration, an empty color,
 * sound and image, the color hidden, and one action that shares the callout's ID.
 */
package tv.twitch.android.shared.callouts

import javax.inject.Inject
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel

class PrivateCalloutsDropInsModelFactory @Inject constructor() {
    fun getModel(isGwsConsolidationModalEnabled: Boolean): PrivateCalloutsCommonModel? {
        return if (isGwsConsolidationModalEnabled) {
            // The action's type is the string value of DROP_INS, while the model's own type field
            // takes the enum itself.
            val action = PrivateCalloutsCommonActionModel(
                id = DROP_IN_RECEIVED_ID,
                type = PrivateCalloutsType.DROP_INS.value,
            )

            PrivateCalloutsCommonModel(
                id = DROP_IN_RECEIVED_ID,
                backgroundColor = "",
                soundEffect = "",
                imageUrl = "",
                actions = action,
                type = PrivateCalloutsType.DROP_INS,
                durationSeconds = 10,
                isColorVisible = false,
            )
        } else {
            null
        }
    }

    companion object {
        private const val DROP_IN_RECEIVED_ID = "dropIns"
    }
}
