/*
 * Turns "/marker [text]" into a Marker action when stream markers are enabled, then creates a
 * video bookmark for the channel and reports the outcome as a system chat message. Parsing keeps
 * the words after the command as the description. Executing passes it to
 * createVideoBookmarkForChannel, which trims it and sends null when it is blank. A response
 * carrying an errorCode is mapped to text by the error handler, and a failed request uses a
 * generic string. Subscriptions are held in compositeDisposable until onDestroy.
 */
package tv.twitch.android.shared.chat.command

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.video.bookmarks.pub.IVideoBookmarkApi
import tv.twitch.android.shared.videobookmarks.CreateVideoBookmarkErrorHandler
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async

class MarkerCommandInterceptor @Inject constructor(
    private val activity: FragmentActivity,
    private val chatMessagesDispatcher: ChatMessagesDispatcher,
    private val createVideoBookmarkApi: IVideoBookmarkApi,
    private val createVideoBookmarkErrorHandler: CreateVideoBookmarkErrorHandler,
    @param:Named("streamMarkersEnabled") private val videoBookmarksEnabled: Boolean,
    @param:Named("streamMarkerMedium") private val streamMarkerMedium: BookmarkMedium
) : ChatCommandInterceptor {

    private var compositeDisposable = CompositeDisposable()

    override fun parseChatCommand(input: Array<String>, info: ChannelInfo?, broadcastId: Long?): ChatCommandAction {
        val channelId = info?.id
        if(channelId == null || input.isEmpty()) { return ChatCommandAction.NoOp }
        // When videoBookmarksEnabled is false, every input, "/marker" included, parses to NoOp.
        return when (input[0].equals("/marker", ignoreCase = true) && videoBookmarksEnabled) {
            // The words after the command are rejoined with single spaces, so ["/marker", "big",
            // "play"] gives "big play". A missing broadcastId stays null.
            true -> { ChatCommandAction.Marker(channelId, broadcastId, input.drop(1).joinToString(" ")) }
            else -> { ChatCommandAction.NoOp }
        }
    }

    override fun executeChatCommand(command: ChatCommandAction) {
        when(command) {
            is ChatCommandAction.Marker -> createVideoBookmarkForChannel(command.channelId, command.broadcastId, command.description)
            else -> { }
        }
    }

    override fun onDestroy() {
        if(!this.compositeDisposable.isDisposed) { this.compositeDisposable.dispose() }
    }

    private fun createVideoBookmarkForChannel(channelId: Int, broadcastId: Long?, description: String) {
        // Blankness is checked on the full text before truncation, so a description of only
        // whitespace counts as none.
        val hasDescription = description.isNotBlank()
        // Descriptions longer than 140 characters are cut off
        val truncatedDescription = when(description.length) {
            in 0..140 -> description
            else -> description.substring(0, 140)
        }

        createVideoBookmarkApi
                .createBookmark(
                        channelId = channelId.toString(),
                        parentId = broadcastId?.toString(),
                        description = when(hasDescription) {
                            true -> truncatedDescription
                            else -> null
                        },
                        medium = streamMarkerMedium
                )
                .async()
                .subscribe({ response ->
                    response.errorCode?.let {
                        onBookmarkFailure(createVideoBookmarkErrorHandler.process(it))
                    } ?: run {
                        onBookmarkSuccess(hasDescription, truncatedDescription)
                    }
                }, {
                    // Any error thrown by the request itself gets the generic marker error string,
                    // resolved through the activity.
                    onBookmarkFailure(activity.getString(R.string.stream_markers_generic_error))
                })
                .addTo(compositeDisposable)
    }

    private fun onBookmarkSuccess(hasDescription: Boolean, description: String) = when {
        // The success message quotes the truncated description, so it matches the text that was
        // sent.
        hasDescription -> chatMessagesDispatcher.addSystemMessage(messageResource = StringResource.fromStringId(id = R.string.stream_markers_success_with_description, description), false)
        else -> chatMessagesDispatcher.addSystemMessage(messageResource = StringResource.fromStringId(id = R.string.stream_markers_success), false)
    }

    private fun onBookmarkFailure(message: String) {
        // Failure text is already resolved, so it is wrapped with fromString instead of a string
        // id.
        chatMessagesDispatcher.addSystemMessage(messageResource = StringResource.fromString(text = message), false)
    }

    companion object
}
