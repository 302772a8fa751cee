package tv.twitch.android.shared.creator.briefs.publish.menu.savebutton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The save button's state for its composable (idle, saving with progress, saved), and what a tap
 * on it does.
 */
class SaveButtonViewModel(
    onSaveButtonClicked: () -> Unit,
) {
    private val mutableState = MutableStateFlow<SaveButtonState>(SaveButtonState.Idle(false))
    val state: StateFlow<SaveButtonState> = mutableState.asStateFlow()

    val clickListener: () -> Unit = onSaveButtonClicked

    fun setState(newState: SaveButtonState) {
        mutableState.value = newState
    }
}
