/*
 * Models a save button as idle (enabled or not), saving with a progress value, or saved.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu.savebutton

sealed class SaveButtonState {
    data class Idle(val enabled: Boolean) : SaveButtonState()
    data class Saving(val progress: Float) : SaveButtonState()
    object Saved : SaveButtonState()
}
