package tv.twitch.android.shared.one.chat.pub;

import io.reactivex.Flowable;
import javax.inject.Inject;
import javax.inject.Singleton;
import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;

/**
 * The chat mode that the chat screen shows now: the chat presenter pushes each change, and the
 * trackers and purchase flows read the latest one. ColumnChat until a mode is pushed.
 */
@Singleton
public class ChatModeMetadataProvider implements DataProvider<ChatModeMetadata>, DataUpdater<ChatModeMetadata> {
    private final StateObserverRepository<ChatModeMetadata> repository =
            new StateObserverRepository<>(ChatModeMetadata.ColumnChat);

    private volatile ChatModeMetadata latest = ChatModeMetadata.ColumnChat;

    @Inject
    public ChatModeMetadataProvider() {
    }

    public ChatModeMetadata getChatModeMetadata() {
        return latest;
    }

    @Override
    public Flowable<ChatModeMetadata> dataObserver() {
        return repository.dataObserver();
    }

    @Override
    public void pushUpdate(ChatModeMetadata newData) {
        latest = newData;
        repository.pushUpdate(newData);
    }
}
