package tv.twitch.android.models.chat

/**
 * The steps of the overlaid chat's first-time walkthrough, in the order they are shown.
 */
enum class OneChatFtueStep {
    NotStarted,
    ChatModeExplanation,
    TapToExpandChat,
    TapToCloseChat,
    DragAndDropPrompt,
    DragAndDropDuring,
    FtueComplete
}
