package app.player.sdk.core.logging

import android.util.Log
import app.media.codec.StreamTypes

/**
 * The player's logger: writes to the platform log, each line prefixed with the stream type it
 * was created for, if any.
 */
class Logger2 private constructor(private val prefix: String) {

    fun debug(tag: String, message: String) {
        Log.d(tag, prefix + message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, prefix + message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, prefix + message)
    }

    fun warning(tag: String, message: String) {
        warn(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, prefix + message)
    }

    companion object {
        private val instance = Logger2("")

        @JvmStatic
        fun getInstance(): Logger2 = instance

        @JvmStatic
        fun create(name: String, type: StreamTypes.Type): Logger2 = Logger2("[$name/$type] ")
    }
}
