/*
 * Exposes chatFiltersNewUserCutoffDate on one ChatFiltersPreferenceFile as a bound read-write
 * property, with get and set both acting on that same receiver.
 */
package tv.twitch.android.shared.experiments

import kotlin.jvm.internal.MutablePropertyReference0Impl
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile

/* synthetic */ internal class ChatFiltersNewUserCutoffDateProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, ChatFiltersPreferenceFile::class.java, "chatFiltersNewUserCutoffDate", "getChatFiltersNewUserCutoffDate()Ljava/lang/String;", 0) {

    override  fun get() : Any? = (this.receiver as ChatFiltersPreferenceFile).chatFiltersNewUserCutoffDate


    /**
     * Only a non-null String passes the cast. A null value throws, unlike the nullable string
     * properties beside it.
     */
    override  fun set(value: Any?) {
        (this.receiver as ChatFiltersPreferenceFile).chatFiltersNewUserCutoffDate = value as String
    }


}
