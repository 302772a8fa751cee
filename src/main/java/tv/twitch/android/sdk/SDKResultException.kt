/*
 * An exception type with no message or cause.
 */
package tv.twitch.android.sdk

class SDKResultException : Exception()
