/*
 * Builds the long empty-shelf stories card, whose description text is a single formatted string
 * with an inline "learn more" link. Construction binds the layout, installs the spannable and a
 * LinkMovementMethod, then swaps the root layout params and adds an end margin. The link range
 * gets three spans: a purple colour, a caret image over its trailing ">", and a click handler. A
 * tap on the link reads the currently bound StoriesEmptyShelfCardRecyclerItem and pushes a
 * LearnMoreClicked event carrying its impression UUID.
 */
package tv.twitch.android.shared.stories.cards.emptyshelfcard

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.core.CustomRecyclerViewLayoutParams
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.databinding.StoriesEmptyShelfCardLongBinding

class StoriesEmptyShelfCardLongViewHolder(
    private val view: View,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    private val context: Context = view.context
) : AbstractTwitchRecyclerViewHolder(view) {

    private val viewBinding: StoriesEmptyShelfCardLongBinding =
        StoriesEmptyShelfCardLongBinding.bind(view)
    /**
     * Resolved once per holder and shared by the text colour span and the caret tint, so the link
     * text and caret match.
     */
    private val learnMoreTextColor = ContextCompat.getColor(context, UiKitR.color.twitch_purple)

    init {
        viewBinding.description.text = getDescriptionSpannable()
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so the
        // link would not respond.
        viewBinding.description.movementMethod = LinkMovementMethod.getInstance()
        setViewWidth()
    }

    private fun setViewWidth() {
        val height = view.layoutParams.height

        // Width and height are carried over unchanged; only the params type changes to
        // CustomRecyclerViewLayoutParams.
        view.layoutParams =
            CustomRecyclerViewLayoutParams(view.layoutParams.width, height)
        // Runs after the params are replaced, because a margin set on the old params object would
        // be discarded with it.
        view.applyMargins(
            end = context.resources.getDimensionPixelSize(R.dimen.default_margin)
        )
    }

    private fun getDescriptionSpannable(): Spannable {
        val learnMoreMessage = context.getString(StringsR.string.creator_briefs_empty_following_carousel_description)
        // The ">" appended here is the last character of the link, which the caret image span
        // later covers.
        val learnMoreCanonicalTitle = "${context.getString(StringsR.string.learn_more)}>"

        val description = context.getString(StringsR.string.creator_briefs_empty_following_carousel_description_spannable)

        val unformattedString = String.format(
            description,
            learnMoreMessage,
            learnMoreCanonicalTitle,
        )

        // indexOf finds the first occurrence; the formatted description must contain the title,
        // since an index of -1 would make setSpan throw.
        val index = unformattedString.indexOf(learnMoreCanonicalTitle)
        // Example: an 11-character title starting at index 20 gives endExclusive 31, so the colour
        // and click spans cover 20..31 and the caret covers 30..31.
        val endExclusive = index + learnMoreCanonicalTitle.length

        val spannableDescription = SpannableStringBuilder(unformattedString)

        spannableDescription.setSpan(
            getPurpleForegroundColorSpan(),
            index,
            endExclusive,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
        // The trailing ">" is drawn as a caret image when the drawable is available
        getRightCaretImageSpan()?.let { caretSpan ->
            spannableDescription.setSpan(
                caretSpan,
                endExclusive - 1,
                endExclusive,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }
        // Covers the same range as the colour span, so the caret image is tappable too.
        spannableDescription.setSpan(
            getLearnMoreClickableSpan(),
            index,
            endExclusive,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )

        return spannableDescription
    }

    private fun getPurpleForegroundColorSpan() = ForegroundColorSpan(learnMoreTextColor)

    private fun getLearnMoreClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The item is looked up at tap time, so the UUID belongs to whatever item is bound
                // then; if none of this type is bound, no event is pushed.
                getBindingDataItem(StoriesEmptyShelfCardRecyclerItem::class.java)?.let {
                    cardEventDispatcher.pushEvent(
                        StoriesCardEvent.EmptyShelfCardEvent.LearnMoreClicked(
                            it.impressionTrackingUUID,
                        ),
                    )
                }
            }

            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                // Keeps the base span's link styling but removes its underline.
                drawState.isUnderlineText = false
            }
        }
    }

    private fun getRightCaretImageSpan(): ImageSpan? {
        // newDrawable().mutate() gives an instance with its own state, so setTint does not recolour
        // the shared drawable used elsewhere. An ImageSpan needs explicit bounds to get a non-zero
        // size.
        return ContextCompat.getDrawable(context, UiKitR.drawable.small_caret_right)
            ?.constantState?.newDrawable()?.mutate()?.let { caretDrawable ->
                caretDrawable.setBounds(
                    0,
                    0,
                    caretDrawable.intrinsicWidth,
                    caretDrawable.intrinsicHeight
                )
                // Tinted with the same purple as the link text; the mutate() above keeps this tint
                // off other users of the drawable.
                caretDrawable.setTint(learnMoreTextColor)
                ImageSpan(caretDrawable)
            }
    }
}
