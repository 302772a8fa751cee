/*
 * Picker events: a chosen cheer given as text, a buy-button tap carrying its label, and a back
 * press with no data.
 */
package tv.twitch.android.shared.bits.picker

import tv.twitch.android.core.strings.StringResource

sealed class BitsPickerEvent {
    data class OnCheerSelected(val cheerAsString: String) : BitsPickerEvent()
    data class OnBuyBitsButtonClicked(val buttonText: StringResource) : BitsPickerEvent()
    object OnBackPressed : BitsPickerEvent()
}
