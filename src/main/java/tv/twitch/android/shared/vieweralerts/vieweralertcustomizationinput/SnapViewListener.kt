package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a list item snaps into place, with its adapter position, and when the item that was
 * snapped leaves that place.
 */
interface SnapViewListener {
    fun onViewActivated(viewHolder: RecyclerView.ViewHolder, position: Int)

    fun onViewDeactivated(viewHolder: RecyclerView.ViewHolder)
}
