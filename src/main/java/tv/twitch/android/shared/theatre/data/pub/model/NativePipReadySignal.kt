package tv.twitch.android.shared.theatre.data.pub.model

/**
 * Tells that the theatre is ready to enter the system's picture in picture.
 */
object NativePipReadySignal
