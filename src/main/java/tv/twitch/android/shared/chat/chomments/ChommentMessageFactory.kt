/*
 * Builds the styled chat text and the list rows for chomments. createChommentSpan picks a name
 * color, passes it with a ChommentModelDelegate to ChatMessageFactory, and gets back a Spanned.
 * createChommentItem wraps that span in a ChommentRecyclerItem.
 */
package tv.twitch.android.shared.chat.chomments

import android.graphics.Color
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.ChatMessageParser
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.settings.data.readablecolors.ReadableColors
import tv.twitch.android.util.StringUtils

class ChommentMessageFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val chatMessageFactory: ChatMessageFactory,
    private val readableColors: ReadableColors,
    private val chatMessageParserProvider: Provider<ChatMessageParser>,
    private val chatMessageTokenizer: ChatMessageTokenizerWrapper
) {

    fun createChommentSpan(
        chomment: ChommentModel,
        readableColor: Boolean = false
    ): Spanned {
        val color: Int
        // The channel owner commenting on their own channel always gets the red resource color,
        // whatever user color the message carries.
        if (chomment.channelId == chomment.commenter.id) {
            color = ContextCompat.getColor(activity, R.color.red)
        } else if (!StringUtils.isEmpty(chomment.message.userColor)) {
            // Color.parseColor throws IllegalArgumentException if the stored string is not a color
            // format it recognises, so a malformed user color fails the whole span build.
            color = Color.parseColor(chomment.message.userColor)
        } else {
            color = ContextCompat.getColor(activity, R.color.text_alt)
        }

        // The parser provider and tokenizer are handed to the delegate rather than used here, so
        // parsing happens inside the ChatMessageFactory call.
        return chatMessageFactory.createChommentSpan(
            ChommentModelDelegate(
                chomment,
                chatMessageParserProvider,
                chatMessageTokenizer
            ),
            if (readableColor) {
                // Only when the caller asks for it is the color passed through improveLegibility;
                // the default call keeps the raw color.
                readableColors.improveLegibility(color)
            } else {
                color
            },
            chomment.channelId.toInt()
        )
    }

    fun createChommentItem(
        chomment: ChommentModel,
        chommentItemListener: (ChommentModel) -> Unit
    ): ChommentRecyclerItem {
        // Rows always start unhighlighted and use the default non-legibility-adjusted color;
        // highlighting is switched on later through setShouldHighlightBackground.
        return ChommentRecyclerItem(
            activity,
            chomment,
            createChommentSpan(chomment),
            chommentItemListener,
            false
        )
    }
}
