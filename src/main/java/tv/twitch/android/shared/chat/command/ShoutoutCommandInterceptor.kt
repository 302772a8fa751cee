/*
 * Parses "/shoutout <name>" and "/help shoutout" chat input into shoutout or help actions and runs
 * them: a shoutout goes to the shoutouts API, while help posts a usage line. Only failures produce
 * feedback, either from an error code in the response or from a failed request. For the
 * cooldown-related codes, the cooldown end date from the response is parsed and turned into a
 * remaining-time string. Pending requests are held in a CompositeDisposable that onDestroy clears.
 */
package tv.twitch.android.shared.chat.command

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import java.text.ParseException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.strings.DateUtilWrapper
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.strings.StringResource.Companion.fromStringId
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.pub.CreateShoutoutErrorCode
import tv.twitch.android.shared.shoutouts.pub.IShoutoutsApi
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async

class ShoutoutCommandInterceptor @Inject constructor(
    private val context: Context,
    private val shoutoutsApi: IShoutoutsApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val tracker: CommunityShoutoutsTracker,
    private val coreDateUtil: CoreDateUtil,
    private val dateUtil: DateUtilWrapper
) : ChatCommandInterceptor {
    /**
     * clear() in onDestroy cancels pending requests but leaves this container usable for later
     * commands, unlike dispose().
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun parseChatCommand(
        input: Array<String>,
        info: ChannelInfo?,
        broadcastId: Long?
    ): ChatCommandAction {
        if (input.isEmpty()) return ChatCommandAction.NoOp
        val command = input[0]
        return when {
            // "/shoutout" with no target shows usage instead of sending; command matching ignores
            // case.
            input.size == 1 && command.equals(SHOUTOUT_COMMAND, true) -> ChatCommandAction.Help
            // "/help shoutout" also shows usage; any other "/help" topic returns NoOp from this
            // interceptor.
            input.size == 2 && command.equals(HELP_COMMAND, true) && input[1].equals(
                HELP_SHOUTOUTS,
                true
            ) -> ChatCommandAction.Help
            // Exactly one target is accepted; "/shoutout a b" has size 3 and falls through to
            // NoOp.
            input.size == 2 && command.equals(SHOUTOUT_COMMAND, true) -> {
                // A missing channel name or signed-in username aborts with NoOp rather than
                // building a partial action.
                val channelName = info?.name ?: return ChatCommandAction.NoOp
                val sourceName = twitchAccountManager.getUsername() ?: return ChatCommandAction.NoOp
                val targetName = input[1]
                // The tracker gets the broadcast id here, during parsing and before the shoutout
                // is executed; it is skipped when the id is null.
                broadcastId?.let { tracker.updateBroadcastInfo(it) }
                ChatCommandAction.Shoutout(channelName, sourceName, targetName)
            }
            else -> ChatCommandAction.NoOp
        }
    }

    override fun executeChatCommand(command: ChatCommandAction) {
       // A failed request calls onShoutoutError(null, null), which ends in the default error text.
       if (command is ChatCommandAction.Shoutout) {
          shoutoutsApi
               .createShoutout(command.channelLogin,command.sourceLogin, command.targetLogin)
               .async()
               .subscribe(
                 { response ->
                    response.errorCode?.let {
                       // A response with no error code counts as success and posts nothing.
                       onShoutoutError(it, response.cooldownEndsAtStr)
                    }
                 },
                 { onShoutoutError(null, null) }
             )
               .addTo(compositeDisposable)
       } else if (command is ChatCommandAction.Help) {
          chatMessagesDispatcher.addSystemMessage(StringResource.fromStringId(R.string.usage_shoutout), false)
       }
    }

    private fun onShoutoutError(errorCode: CreateShoutoutErrorCode?, cooldownEndsAtStr: String?) {
        // An unparseable cooldown string is logged and treated as absent, so the cooldown-based
        // error codes fall back to the default message.
        val cooldownEndAt = try {
            cooldownEndsAtStr?.let { coreDateUtil.parseStandardizeDate(it) }
        } catch (e: ParseException) {
            LoggerUtil.e("ParseException for: dateUtil.parseStandardizeDate()", e)
            null
        }
        getErrorString(errorCode, cooldownEndAt).let { message ->
            chatMessagesDispatcher.addSystemMessage(message, false)
        }
    }

    private fun getErrorString(
        errorCode: CreateShoutoutErrorCode?,
        cooldownEndsAt: Date?
    ): StringResource {
        return when (errorCode) {
            // With a cooldown date the remaining time is inserted into the message, e.g. a date 90
            // seconds ahead gives a span built from 90 seconds; without a date the default text is
            // used.
            CreateShoutoutErrorCode.ALREADY_SHOUTING_OUT -> {
                cooldownEndsAt?.let { date ->
                    val remainingTime = getDateString(date)
                    fromStringId(R.string.shoutout_error_already_shouting_out, remainingTime)
                } ?: fromStringId(R.string.shoutout_error_default)
            }
            CreateShoutoutErrorCode.MAX_SHOUTOUTS_REACHED -> {
                cooldownEndsAt?.let { date ->
                    val remainingTime = getDateString(date)
                    fromStringId(R.string.shoutout_error_max_reached, remainingTime)
                } ?: fromStringId(R.string.shoutout_error_default)
            }
            CreateShoutoutErrorCode.PERMISSION_DENIED -> fromStringId(R.string.shoutout_error_permission)
            CreateShoutoutErrorCode.INVALID_TARGET_CHANNEL -> fromStringId(R.string.shoutout_error_invalid_target)
            CreateShoutoutErrorCode.OFFLINE_BROADCASTER -> fromStringId(R.string.shoutout_error_offline_broadcaster)
            CreateShoutoutErrorCode.CANNOT_SHOUTOUT_BROADCASTER -> fromStringId(R.string.shoutout_error_broadcaster)
            // These codes and a null code, which comes from a failed request, all share the
            // default message.
            CreateShoutoutErrorCode.INVALID_SOURCE_CHANNEL,
            CreateShoutoutErrorCode.INVALID_BROADCASTER,
            CreateShoutoutErrorCode.CANNOT_SHOUTOUT_CHANNEL,
            CreateShoutoutErrorCode.UNKNOWN,
            null ->
                fromStringId(R.string.shoutout_error_default)
        }
    }

    private fun getDateString(date: Date): String {
        // Seconds from now until the cooldown date; this count is then formatted as a time span in
        // seconds.
        val secondsUntilCooldownDone = dateUtil.secondsBetweenTodayAnd(date)
        return dateUtil.formatTimespanFromTimeUnit(
            secondsUntilCooldownDone,
            TimeUnit.SECONDS,
            context,
            true
        )
    }

    override fun onDestroy() {
        compositeDisposable.clear()
    }

    companion object {
        private const val SHOUTOUT_COMMAND = "/shoutout"
        private const val HELP_COMMAND = "/help"
        private const val HELP_SHOUTOUTS = "shoutout"
    }
}
