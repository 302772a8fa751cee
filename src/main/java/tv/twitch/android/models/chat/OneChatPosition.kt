/*
 * Pairs an integer vertical position with a left or right side.
 */
package tv.twitch.android.models.chat

data class OneChatPosition(val verticalPosition: Int,
                           val horizontalPosition: OneChatHorizontalPosition)
