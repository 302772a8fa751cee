/*
 * Pairs the text shown in the radio group with the value sent to analytics.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

data class FeedbackDialogOption(val optionLabel: String, val trackingValue: String)
