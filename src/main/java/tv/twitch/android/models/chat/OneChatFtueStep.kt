package tv.twitch.android.models.chat

/**
 * The steps of the one-chat first-time experience, in the order they are shown.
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
