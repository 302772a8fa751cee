package tv.twitch.android.shared.navigation.util

import android.net.Uri
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.provider.experiments.ExperimentHelper

@RunWith(RobolectricTestRunner::class)
class DeeplinkUrlHelperTest {
    private val experimentHelper = Proxy.newProxyInstance(
        ExperimentHelper::class.java.classLoader,
        arrayOf(ExperimentHelper::class.java)
    ) { _, _, _ -> null } as ExperimentHelper

    private val helper = DeeplinkUrlHelper(experimentHelper, Locale.US)

    @Test
    fun onlyTheAppsOwnDomainAndItsSubdomainsAreItsHosts() {
        assertTrue(helper.isTwitchHost("https://www.streaming.example/directory"))
        assertTrue(helper.isTwitchHost(Uri.parse("https://Clips.Streaming.Example/abc")))
        // A link without a scheme is read as an https link.
        assertTrue(helper.isTwitchHost("streaming.example/videos/1"))

        assertFalse(helper.isTwitchHost("https://notstreaming.example/"))
        assertFalse(helper.isTwitchHost("https://streaming.example.other.org/"))
        assertFalse(helper.isTwitchHost(Uri.parse("mailto:someone@streaming.example")))
    }
}
