/*
 * Wraps an underlying Throwable as its cause, adding no extra state.
 */
package tv.twitch.android.core.hermes.models

class WsdSessionIdNotAvailableException(throwable: Throwable) : Exception(throwable)
