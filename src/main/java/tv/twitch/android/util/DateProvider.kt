package tv.twitch.android.util

import java.util.Date
import javax.inject.Inject

/**
 * The current date, given to classes that stamp or compare times so tests can fix it.
 */
interface DateProvider {
    val date: Date
}

class DateProviderImpl @Inject constructor() : DateProvider {
    override val date: Date
        get() = Date()
}
