/*
 * Holds one key and value pair used as a report query parameter.
 */
package tv.twitch.android.shared.report.pub

data class ReportQueryParameter (val parameterKey: String, val parameterValue: String)
