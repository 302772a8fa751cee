/*
 * Six sealed event types each carry a PollModelContainer and differ only by their type, so a
 * receiver can branch on which subtype arrived while reading the same shared container. Gson fills
 * each subtype's container from the JSON key "data", and @Keep stops R8 or ProGuard from renaming
 * or removing the classes that Gson builds by reflection.
 */
package tv.twitch.android.shared.polls

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
sealed class PollPubSubEvent(open val container: PollModelContainer) {

    @Keep
    data class PollTerminateEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

    @Keep
    data class PollUpdateEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

    @Keep
    data class PollCompleteEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

    @Keep
    data class PollCreateEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

    @Keep
    data class PollArchiveEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

    @Keep
    data class PollModerateEvent(@SerializedName("data") override val container: PollModelContainer) : PollPubSubEvent(container)

}
