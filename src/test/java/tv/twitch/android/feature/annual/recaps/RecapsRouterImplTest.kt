/*
 * Tests that RecapsRouterImpl shows the recap portal dialog through the fragment router, and that
 * the dialog carries the params passed to launchRecaps. A proxy stands in for IFragmentRouter and
 * records the arguments of each showDialogFragmentIfEmpty call.
 */
package tv.twitch.android.feature.annual.recaps

import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.annual.recaps.dagger.RecapPortalDialogFragmentModule
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.webview.RecapPortalDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

@RunWith(RobolectricTestRunner::class)
class RecapsRouterImplTest {
    @Test
    fun theRecapDialogGetsTheParamsItWasLaunchedWith() {
        val shown = mutableListOf<Array<Any?>>()
        val fragmentRouter = Proxy.newProxyInstance(
            IFragmentRouter::class.java.classLoader,
            arrayOf(IFragmentRouter::class.java)
        ) { _, method, args ->
            if (method.name == "showDialogFragmentIfEmpty") shown += args
            null
        } as IFragmentRouter
        val params = RecapPortalParams(RecapIngressLocation.USER_MENU, "2025")

        RecapsRouterImpl(fragmentRouter).launchRecaps(FragmentActivity(), params)

        // single fails unless showDialogFragmentIfEmpty was called exactly once.
        val args = shown.single()
        // Argument 2 is the tag; argument 1 is the dialog fragment itself.
        assertEquals("RecapPortalDialogFragment", args[2])
        // The module's provider reads the params back from the fragment, which shows they were
        // stored on it.
        assertEquals(params, RecapPortalDialogFragmentModule.provideRecapPortalParams(args[1] as RecapPortalDialogFragment))
    }
}
