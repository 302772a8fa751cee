/*
 * Builds the tip feedback dialog's answer choices, each pairing a localized label with a fixed
 * key.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR

/**
 * The answers to "was this tip useful?", in the order their radio buttons are shown.
 */
class CreatorHomeFeedTipsPanelFeedbackDialogOptionsFactory @Inject constructor(
    private val context: Context
) {
    /**
     * Labels are read from the context on each call and follow its current locale, while the keys
     * "yes", "somewhat" and "no" stay the same in every language.
     */
    fun createDialogOptions(): List<FeedbackDialogOption> = listOf(
        FeedbackDialogOption(context.getString(StringsR.string.creator_home_feed_tips_panel_feedback_option_yes), "yes"),
        FeedbackDialogOption(context.getString(StringsR.string.creator_home_feed_tips_panel_feedback_option_somewhat), "somewhat"),
        FeedbackDialogOption(context.getString(StringsR.string.creator_home_feed_tips_panel_feedback_option_no), "no"),
    )
}
