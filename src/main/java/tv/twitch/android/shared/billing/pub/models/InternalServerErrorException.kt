package tv.twitch.android.shared.billing.pub.models

/**
 * Stands for a failure the server reported without a throwable of its own, so that it can be
 * logged like any other error.
 */
class InternalServerErrorException : RuntimeException()
