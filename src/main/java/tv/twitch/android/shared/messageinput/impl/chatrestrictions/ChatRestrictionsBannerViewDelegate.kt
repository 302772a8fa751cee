/*
 * Renders the chat restrictions banner as a text label and turns taps on it into BannerClicked
 * events carrying the display type that was last rendered. render receives a State, picks a core
 * string resource for the type, writes it to the label text and re-installs the click listener on
 * the surrounding LinearLayout. Several related types share one string, and types with no branch
 * leave the label empty.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.messageinput.impl.R
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.util.LogArg

class ChatRestrictionsBannerViewDelegate(
    context: Context,
    root: View,
) : RxViewDelegate<ChatRestrictionsBannerViewDelegate.State, ChatRestrictionsBannerViewDelegate.BannerClicked>(context, root) {
    data class State(val displayType: ChatRestrictionsDisplayType) : ViewDelegateState
    data class BannerClicked(val displayType: ChatRestrictionsDisplayType) : ViewDelegateEvent

    companion object {
        /**
         * Inflating with a non-null parent attaches the layout to group and returns group itself,
         * so the delegate's root is the parent and both views are looked up inside it.
         */
        fun create(context: Context, group: ViewGroup) =
            ChatRestrictionsBannerViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.chat_restrictions_label, group))
    }

    private val labelText: TextView = root.findViewById(R.id.chat_restrictions_label_text)
    private val labelTextView: LinearLayout = root.findViewById(R.id.chat_restrictions_label)

    /**
     * Each render both rewrites the text and replaces the click listener, so the pushed event
     * always matches the state of the latest render.
     */
    override fun render(state: State) = updateDisplayType(state.displayType)

    private fun updateDisplayType(type: ChatRestrictionsDisplayType) {
        // Types with no branch, NONE among them, reach the else branch, which reports through
        // throwDebugAndLogProd and then sets an empty string.
        labelText.text = when (type) {
            ChatRestrictionsDisplayType.LOGIN -> {
                context.getString(CoreStringsR.string.chat_input_label_login)
            }
            ChatRestrictionsDisplayType.EMOTE_ONLY -> {
                context.getString(CoreStringsR.string.chat_input_label_emote)
            }
            ChatRestrictionsDisplayType.SLOW_MODE -> {
                context.getString(CoreStringsR.string.chat_input_label_slow)
            }
            ChatRestrictionsDisplayType.VERIFIED -> {
                context.getString(CoreStringsR.string.chat_input_label_verified)
            }
            ChatRestrictionsDisplayType.SUBSCRIBER,
            ChatRestrictionsDisplayType.SUBSCRIBER_TIER_2_PLUS,
            ChatRestrictionsDisplayType.SUBSCRIBER_INELIGIBLE-> {
                context.getString(CoreStringsR.string.chat_input_label_subscriber)
            }
            ChatRestrictionsDisplayType.FOLLOWER,
            ChatRestrictionsDisplayType.FOLLOWER_TIMED-> {
                context.getString(CoreStringsR.string.chat_input_label_follower)
            }
            // Channel phone and channel email verification reuse the phone verification label, so
            // these three types look the same on screen.
            ChatRestrictionsDisplayType.PHONE_VERIFICATION,
            ChatRestrictionsDisplayType.CHANNEL_PHONE_VERIFICATION,
            ChatRestrictionsDisplayType.CHANNEL_EMAIL_VERIFICATION -> {
                context.getString(CoreStringsR.string.chat_input_label_verified_phone)
            }
            ChatRestrictionsDisplayType.EMAIL_ALIAS_BANNED,
            ChatRestrictionsDisplayType.PHONE_ALIAS_BANNED -> {
                context.getString(CoreStringsR.string.chat_input_label_alias_banned)
            }
            else -> CrashReporterUtil.throwDebugAndLogProd(R.string.invalid_chat_restrictions_banner, LogArg.Safe(type.toString()))
                .let { "" }
        }

        // Set after the text, this listener replaces any earlier one. It is installed even when
        // the label was left empty, so a tap still pushes BannerClicked with that type.
        labelTextView.setOnClickListener {
            pushEvent(BannerClicked(type))
        }
    }
}
