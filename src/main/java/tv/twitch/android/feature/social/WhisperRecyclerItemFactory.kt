/*
 * Builds whisper list rows. Each row gets the shared activity, the shared chat message factory and
 * the caller's preview cache, along with its own thread and listener.
 */
package tv.twitch.android.feature.social

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.social.list.WhisperListRecyclerItem
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter
import tv.twitch.android.util.FixedSizeHashMap

/**
 * Builds the whisper list's rows; each row gets its own profile icon presenter.
 */
class WhisperRecyclerItemFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val chatMessageFactory: ChatMessageFactory,
    private val userProfileIconPresenterProvider: Provider<UserProfileIconPresenter>
) {
    /**
     * The caller owns the cache and passes the same one to every row, so rows can reuse one
     * another's cached previews. The provider is asked for a UserProfileIconPresenter once per
     * call.
     */
    fun createItem(
        thread: WhisperThreadModel,
        listener: WhisperListRecyclerItem.Listener?,
        cachedMessages: FixedSizeHashMap<String, MessageIdAndSpan>
    ): WhisperListRecyclerItem = WhisperListRecyclerItem(
        activity,
        thread,
        listener,
        cachedMessages,
        chatMessageFactory,
        userProfileIconPresenterProvider.get()
    )
}
