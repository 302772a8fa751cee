/*
 * Pairs a bits picker event with chat mode metadata as a Pair, leaving both values unchanged.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import tv.twitch.android.shared.bits.picker.BitsPickerEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

internal object BitsPickerEventWithMetadata :
    (BitsPickerEvent, ChatModeMetadata) -> Pair<BitsPickerEvent, ChatModeMetadata>
        by { event, metadata -> event to metadata }
