package tv.twitch.android.shared.bits

import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Buying bits from chat opens the purchase sheet once, with the channel, the screen and the
 * button text in the arguments the sheet reads.
 */
@RunWith(RobolectricTestRunner::class)
class BitsRouterImplTest {
    @Test
    fun showBitsPurchaseOpensTheSheetWithItsArguments() {
        val shown = mutableListOf<Array<Any?>>()
        val fragmentRouter = Proxy.newProxyInstance(IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)) { _, method, args ->
            check(method.name == "showDialogFragmentIfEmpty")
            shown += args
            null
        } as IFragmentRouter
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()

        BitsRouterImpl(fragmentRouter).showBitsPurchaseDialogFragment(
            activity, BitsPurchaseScreen.BITS_PICKER, 42, StringResource.fromString("Cheer"), ChatModeMetadata.ColumnChat
        )

        val fragment = shown.single()[1] as BitsPurchaseDialogFragment
        val args = fragment.requireArguments()
        assertEquals(42, args.getInt("channelId"))
        assertEquals(BitsPurchaseScreen.BITS_PICKER, args.getParcelable<BitsPurchaseScreen>("bitsPurchaseScreen"))
        assertEquals("Cheer", args.getString("bitsButtonText"))
    }
}
