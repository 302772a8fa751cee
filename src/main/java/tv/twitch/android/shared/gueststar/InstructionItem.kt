package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.strings.StringResource

/**
 * Data class representing an instruction shown with an icon and a text.
 */
data class InstructionItem(val icon: Int, val text: StringResource)
