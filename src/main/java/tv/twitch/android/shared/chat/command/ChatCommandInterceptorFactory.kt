package tv.twitch.android.shared.chat.command

import javax.inject.Inject

/**
 * The chat input's slash commands, one interceptor each; the coordinator offers every typed
 * message to all of them.
 */
class ChatCommandInterceptorFactory @Inject constructor(
    blockAndUnblockCommandInterceptor: BlockAndUnblockCommandInterceptor,
    listModsCommandInterceptor: ListModsCommandInterceptor,
    markerCommandInterceptor: MarkerCommandInterceptor,
    raidCommandInterceptor: RaidCommandInterceptor,
    shoutoutCommandInterceptor: ShoutoutCommandInterceptor,
    voteCommandInterceptor: VoteCommandInterceptor,
    whisperCommandInterceptor: WhisperCommandInterceptor
) {
    val interceptors: Set<ChatCommandInterceptor> = setOf(
        blockAndUnblockCommandInterceptor,
        listModsCommandInterceptor,
        markerCommandInterceptor,
        raidCommandInterceptor,
        shoutoutCommandInterceptor,
        voteCommandInterceptor,
        whisperCommandInterceptor
    )
}
