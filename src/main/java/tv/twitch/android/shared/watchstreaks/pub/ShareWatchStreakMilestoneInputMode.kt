package tv.twitch.android.shared.watchstreaks.pub

import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

/**
 * The chat input's mode while the viewer writes the message that shares a watch streak milestone.
 */
object ShareWatchStreakMilestoneInputMode : SendChatMessageInputMode
