package tv.twitch.android.shared.ui.elements.listener

import android.widget.SeekBar

/**
 * A seek bar listener that only follows progress changes: [onProgressChanged] gets the new progress
 * and whether the user made the change. Touch start and stop are ignored.
 */
class SimpleOnSeekBarChangeListener(
    private val onProgressChanged: (progress: Int, fromUser: Boolean) -> Unit
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        onProgressChanged(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
