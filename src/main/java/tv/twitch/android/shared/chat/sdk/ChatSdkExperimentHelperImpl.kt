/*
 * Answers the chat library's verbose message logging check by delegating to the KMP chat
 * experiment's event logging flag on each call.
 */
package tv.twitch.android.shared.chat.sdk

import javax.inject.Inject
import tv.twitch.android.shared.chat.KmpChatExperiment
import tv.twitch.chat.library.experiments.ChatExperimentHelper

class ChatSdkExperimentHelperImpl @Inject constructor(
    private val kmpChatExperiment: KmpChatExperiment,
) : ChatExperimentHelper {
    override fun isVerboseMessageLoggingEnabled(): Boolean = kmpChatExperiment.isEventLoggingEnabled()
}
