package tv.twitch.android.shared.chat.pub.messages.ui

/**
 * A chat item whose censored text the viewer can reveal.
 */
interface CensorContentChatAdapterItem : ChatAdapterItem {
    fun revealCensoredText()
}
