/*
 * Events from the vertical selector list; a click carries the clicked item's model.
 */
package tv.twitch.android.shared.verticals.adapter

import tv.twitch.android.models.VerticalSelectorModel

sealed class VerticalSelectorEvent {
    data class OnVerticalClicked(val verticalSelectorModel: VerticalSelectorModel) :
        VerticalSelectorEvent()
}
