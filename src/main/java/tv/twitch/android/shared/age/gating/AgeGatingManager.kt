package tv.twitch.android.shared.age.gating

import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.channel.ChannelModel

/**
 * Decides whether a stream asks the viewer's age and checks the birth dates entered for it. A
 * confirmed age is kept; after MAX_ATTEMPTS refused dates no more are taken until a day has passed.
 */
@Singleton
class AgeGatingManager @Inject constructor(
    private val preferencesFile: AgeGatingPreferencesFile
) {

    fun userIsConfirmedEligible(): Boolean = preferencesFile.isAgeEligible

    fun streamIsAgeGated(channelModel: ChannelModel): Boolean =
        channelModel.requiredAge != null && !userIsConfirmedEligible()

    fun hasRemainingAttempts(): Boolean {
        val resetTime = preferencesFile.ageEntryResetTime
        if (resetTime != 0L && System.currentTimeMillis() >= resetTime) {
            preferencesFile.ageEntryAttempts = 0
            preferencesFile.ageEntryResetTime = 0
        }
        return preferencesFile.ageEntryAttempts < MAX_ATTEMPTS
    }

    /**
     * month is zero-based, as in Calendar. A date at least requiredAge years ago confirms the
     * viewer; any other counts as a refused attempt.
     */
    fun verifyAgeEligible(day: Int, month: Int, year: Int, requiredAge: Int): Boolean {
        if (!hasRemainingAttempts()) return false
        val latestBirthDate = Calendar.getInstance().apply { add(Calendar.YEAR, -requiredAge) }
        val birthDate = Calendar.getInstance().apply {
            clear()
            set(year, month, day)
        }
        return if (!birthDate.after(latestBirthDate)) {
            preferencesFile.isAgeEligible = true
            preferencesFile.ageEntryAttempts = 0
            preferencesFile.ageEntryResetTime = 0
            true
        } else {
            val attempts = preferencesFile.ageEntryAttempts + 1
            preferencesFile.ageEntryAttempts = attempts
            if (attempts >= MAX_ATTEMPTS) {
                preferencesFile.ageEntryResetTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
            }
            false
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3
    }
}
