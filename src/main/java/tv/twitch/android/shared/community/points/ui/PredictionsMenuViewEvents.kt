/*
 * Sealed set of the four link and report actions the predictions menu can emit.
 */
package tv.twitch.android.shared.community.points.ui

sealed class PredictionsMenuViewEvents {
    object HowToPlayLink : PredictionsMenuViewEvents()
    object FeedbackLink : PredictionsMenuViewEvents()
    object ReportPrediction : PredictionsMenuViewEvents()
    object TermsLink : PredictionsMenuViewEvents()
}
