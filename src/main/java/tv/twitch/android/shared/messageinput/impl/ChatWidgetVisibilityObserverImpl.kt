/*
 * Folds the visibility each message input component reports into one visible or hidden stream, and
 * merges pushed chat width experiences with the provider's stream. Each push method feeds the
 * subject or observer that the matching Flowable reads, while drawer visibility goes straight to
 * the drawer observer.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.messageinput.impl.drawers.ChatDrawerVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.MessageInputComponent
import tv.twitch.android.util.flow
import tv.twitch.android.util.valueOrDefault

class ChatWidgetVisibilityObserverImpl @Inject constructor(
    private val chatDrawerVisibilityObserver: ChatDrawerVisibilityObserver,
    private val chatWidthExperienceProvider: DataProvider<ChatWidthExperience>
) : ChatWidgetVisibilityObserver {

    /**
     * Keeps the latest flag per component, and starts with an empty map so subscribers get a value
     * before any push.
     */
    private val messageInputComponentsVisibilitySubject = BehaviorSubject.createDefault<MutableMap<MessageInputComponent, Boolean>>(
        mutableMapOf<MessageInputComponent, Boolean>()
    )
    private val chatWidthExperienceObserver = StateObserver<ChatWidthExperience>()

    override fun chatDrawersVisibility(visible: Boolean): Flowable<Boolean> {
        return chatDrawerVisibilityObserver.chatDrawersVisibilityObserver(visible)
    }

    override fun messageInputComponentVisibility(): Flowable<Boolean> =
        messageInputComponentsVisibilitySubject.flow()
            .map { widgetVisibility ->
                if (widgetVisibility.isEmpty()) {
                    // No component has reported yet, so the input counts as hidden.
                    false
                } else {
                    // Visible if any component is visible: with A=true and B=false the result is
                    // true, and pushing A=false then turns it false.
                    widgetVisibility.any { (_, visible) ->
                        visible
                    }
                }
            }
            .distinctUntilChanged()

    override fun pushMessageInputComponentVisibility(widget: MessageInputComponent, visible: Boolean) {
        val widgetVisibility = messageInputComponentsVisibilitySubject
            .valueOrDefault(mutableMapOf())
        // Pushing the same component again overwrites its earlier flag rather than adding an
        // entry.
        widgetVisibility[widget] = visible
        // Re-emitting recomputes the combined flag, and distinctUntilChanged drops pushes that
        // leave it unchanged.
        messageInputComponentsVisibilitySubject.onNext(widgetVisibility)
    }

    /**
     * Pushed values and provider values share one stream, and consecutive equal values are dropped
     * whichever source sent them.
     */
    override fun chatWidthExperience(): Flowable<ChatWidthExperience> =
        chatWidthExperienceObserver.stateObserver()
            .mergeWith(chatWidthExperienceProvider.dataObserver())
            .distinctUntilChanged()

    override fun pushChatWidthExperience(chatExperience: ChatWidthExperience) {
        chatWidthExperienceObserver.pushState(chatExperience)
    }
}
