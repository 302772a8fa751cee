/*
 * Drives AgeGatingManager over a real AgeGatingPreferencesFile in the Robolectric app context, so
 * confirmation, attempt counts and reset time persist across manager instances. Birth dates are
 * built relative to today. The tests cover three things: which channels are gated, a passing entry
 * being remembered, and failed entries using up MAX_ATTEMPTS until the reset time has passed.
 */
package tv.twitch.android.shared.age.gating

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.ChannelMetadata
import tv.twitch.android.models.graphql.AdProperties

@RunWith(RobolectricTestRunner::class)
class AgeGatingManagerTest {
    private val preferences = AgeGatingPreferencesFile(ApplicationProvider.getApplicationContext<Context>())
    private val manager = AgeGatingManager(preferences)
    /**
     * requiredAge 18 makes this channel gated; a default ChannelModel is not.
     */
    private val gatedChannel = ChannelModel(channelMetadata = ChannelMetadata(adProperties = AdProperties(requiredAge = 18)))

    /**
     * Today's date minus the given number of years, so yearsAgo(18) is exactly an 18th birthday
     * today.
     */
    private fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }

    private fun enter(birthDate: Calendar) =
        manager.verifyAgeEligible(birthDate[Calendar.DAY_OF_MONTH], birthDate[Calendar.MONTH], birthDate[Calendar.YEAR], 18)

    @Test
    fun anOldEnoughViewerPassesTheGateAndIsRemembered() {
        assertTrue(manager.streamIsAgeGated(gatedChannel))
        assertFalse(manager.streamIsAgeGated(ChannelModel()))

        assertTrue(enter(yearsAgo(30)))

        // A new manager on the same preferences reads the confirmation, so it was stored rather
        // than held in memory.
        assertTrue(AgeGatingManager(preferences).userIsConfirmedEligible())
        // Once confirmed, even the gated channel is no longer gated for this viewer.
        assertFalse(manager.streamIsAgeGated(gatedChannel))
    }

    @Test
    fun aTooYoungDateIsRefusedUntilTheAttemptsRunOutAndTheyComeBackADayLater() {
        assertFalse(enter(yearsAgo(17)))
        assertTrue(manager.hasRemainingAttempts())
        // Together with the first failure this makes MAX_ATTEMPTS refusals, which exhausts the
        // attempts.
        repeat(AgeGatingManager.MAX_ATTEMPTS - 1) { assertFalse(enter(yearsAgo(17))) }
        assertFalse(manager.hasRemainingAttempts())
        // With no attempts left even an old enough date is refused.
        assertFalse(enter(yearsAgo(30)))
        assertFalse(manager.userIsConfirmedEligible())

        // A reset time just in the past lets attempts count as available again.
        preferences.ageEntryResetTime = System.currentTimeMillis() - 1
        assertTrue(manager.hasRemainingAttempts())
        // Being exactly 18 today is accepted, so the age boundary is inclusive.
        assertTrue(enter(yearsAgo(18)))
    }
}
