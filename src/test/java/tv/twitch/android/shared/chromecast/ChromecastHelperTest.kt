/*
 * Checks the cast helper under Robolectric's application context, where the test expects no cast
 * UI, device or connection, and checks which stream heights and frame rates getAllowSource
 * accepts.
 */
package tv.twitch.android.shared.chromecast

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType

@RunWith(RobolectricTestRunner::class)
class ChromecastHelperTest {
    private val helper = ChromecastHelper(
        ApplicationProvider.getApplicationContext<Context>(),
        PrimaryFragmentActivityType(FragmentActivity::class.java)
    )

    @Test
    fun withoutPlayServicesNoCastUiOrDeviceIsOffered() {
        assertFalse(helper.showChromecastUi())
        assertFalse(helper.isCastDeviceAvailable)
        assertFalse(helper.isConnected)
        // With no device the name is expected as the empty string, not null.
        assertEquals("", helper.getDeviceName())
    }

    @Test
    fun sourceIsAllowedOnlyWithinWhatACastDeviceCanPlay() {
        // Expected: 1440 at 30 no, 1080 at 30 yes, 1080 at 60 no, 720 at 60 yes, 480 at 61 no; so
        // 61 fps is refused even at a low height.
        val allowed = listOf(1440 to 30.0, 1080 to 30.0, 1080 to 60.0, 720 to 60.0, 480 to 61.0)
            .map { (height, frameRate) -> helper.getAllowSource(height, frameRate) }
        assertEquals(listOf(false, true, false, true, false), allowed)
    }
}
