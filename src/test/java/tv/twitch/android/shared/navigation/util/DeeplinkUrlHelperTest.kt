/*
 * Checks DeeplinkUrlHelper's host test and its check for one-segment pages that stay on the
 * website. It uses the domain from TwitchMobileWebUri and an ExperimentHelper taken from idle().
 */
package tv.twitch.android.shared.navigation.util

import android.net.Uri
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

@RunWith(RobolectricTestRunner::class)
class DeeplinkUrlHelperTest {
    private val experimentHelper = idle<ExperimentHelper>()

    private val helper = DeeplinkUrlHelper(experimentHelper, Locale.US)
    private val domain = TwitchMobileWebUri.TWITCH_DOMAIN

    @Test
    fun onlyTheAppsOwnDomainAndItsSubdomainsAreItsHosts() {
        assertTrue(helper.isTwitchHost("https://www.$domain/directory"))
        // The host match ignores case, both in the subdomain and in the domain.
        assertTrue(helper.isTwitchHost(Uri.parse("https://Clips.${domain.uppercase()}/abc")))
        // A link without a scheme is read as an https link.
        assertTrue(helper.isTwitchHost("$domain/videos/1"))

        // A domain that only contains the name, or uses it as a prefix of a longer host, does not
        // count.
        assertFalse(helper.isTwitchHost("https://not$domain/"))
        assertFalse(helper.isTwitchHost("https://$domain.other.org/"))
        // A mailto link is rejected even though the domain follows the @.
        assertFalse(helper.isTwitchHost(Uri.parse("mailto:someone@$domain")))
    }

    @Test
    fun aOneSegmentPageThatCannotBeAUserNameIsLeftToTheSite() {
        // A file-like segment such as store.html goes to the site, a plain name may be a channel,
        // and other hosts never match.
        assertTrue(helper.isNonDeeplinkTwitchURL(Uri.parse("https://www.$domain/store.html")))
        assertFalse(helper.isNonDeeplinkTwitchURL(Uri.parse("https://www.$domain/some_channel")))
        assertFalse(helper.isNonDeeplinkTwitchURL(Uri.parse("https://other.org/store.html")))
    }
}
