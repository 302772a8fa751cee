/*
 * Declares an empty class in this package, with no state or behavior.
 */
package tv.twitch.android.shared.background.audio

class BluetoothStatusProviderExternalSyntheticApiModelOutline0
