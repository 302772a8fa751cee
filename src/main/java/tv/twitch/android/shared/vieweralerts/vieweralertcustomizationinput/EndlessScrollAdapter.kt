package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter

// This is an adapter that allows infinite scrolling to create the
// illusion of positive motion, allowing user's to scroll through
// the adapter without hitting either end at the item limits
class EndlessScrollAdapter @Inject constructor() : TwitchAdapter() {

    /**
     * Positions past the real list wrap around it, e.g. with 5 items position 12 maps to item 2.
     */
    override fun getContentItemAtPosition(position: Int): RecyclerAdapterItem? {
        val size = super.getItemCount()

        // If position is -1 return null to avoid runtime exception
        if (size > 0 && position != -1) {
            return super.getContentItemAtPosition(position % size)
        }

        return null
    }

    override fun getItemAtPosition(position: Int): RecyclerAdapterItem? {
        val size = super.getItemCount()

        // If position is -1 return null to avoid runtime exception
        if (size > 0 && position != -1) {
            return super.getItemAtPosition(position % size)
        }

        return null
    }

    /**
     * This is the real item count. getItemCount() reports the virtual one.
     */
    fun size(): Int {
        return super.getItemCount()
    }

    // Assign item count to a magnitude that is guaranteed to encompass the entire adapter contents
    override fun getItemCount(): Int {
        // Any non-empty list reports Int.MAX_VALUE positions, and each lookup wraps them back with
        // % size. Only an empty list reports 0.
        if (super.getItemCount() > 0) {
            return Int.MAX_VALUE
        }

        // Default case when the list has not been initialized with any values
        return 0
    }

    fun getNormalizedPosition(position: Int): Int {
        val size = super.getItemCount()

        // With no items there is nothing to wrap onto, and % 0 would throw, so the position is
        // returned unchanged.
        if (size == 0) {
            return position
        }

        return position % size
    }
}
