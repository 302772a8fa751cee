/*
 * Holds a single flag saying whether the bits selector is shown.
 */
package tv.twitch.android.shared.messageinput.pub

data class BitsSelectorVisibility(val isVisible: Boolean)
