package tv.twitch.android.feature.theatre.watchparty.mature

/**
 * The viewer's answer to the mature content warning dialog.
 */
sealed class MatureContentWarningEvent {
    object MatureContentWarningAcknowledged : MatureContentWarningEvent()
    object MatureContentWarningCancelled : MatureContentWarningEvent()
}
