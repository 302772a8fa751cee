package tv.twitch.android.util

import java.util.Calendar

import javax.inject.Inject

/**
 * Facade class around a Calendar class.
 */
class CalendarProvider @Inject constructor() {

    /**
     * Gives a fresh instance at the current time on every call.
     */
    val calendarInstance: Calendar
        get() = Calendar.getInstance()
}
