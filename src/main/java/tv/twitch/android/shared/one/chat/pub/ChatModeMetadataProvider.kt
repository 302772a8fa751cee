package tv.twitch.android.shared.one.chat.pub

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository

/**
 * The chat mode that the chat screen shows now: the chat presenter pushes each change, and the
 * trackers and purchase flows read the latest one. ColumnChat until a mode is pushed.
 */
@Singleton
class ChatModeMetadataProvider @Inject constructor() : DataProvider<ChatModeMetadata>, DataUpdater<ChatModeMetadata> {
    private val repository = StateObserverRepository(ChatModeMetadata.ColumnChat)

    @Volatile
    private var latest: ChatModeMetadata = ChatModeMetadata.ColumnChat

    fun getChatModeMetadata(): ChatModeMetadata = latest

    override fun dataObserver(): Flowable<ChatModeMetadata> = repository.dataObserver()

    override fun pushUpdate(newData: ChatModeMetadata) {
        latest = newData
        repository.pushUpdate(newData)
    }
}
