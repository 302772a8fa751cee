/*
 * Replaces DialogRouter with a java.lang.reflect.Proxy that captures the arguments of
 * showTwitchAlertDialog. It then checks the title, message, primary button label and click
 * behaviour that StreamKeyErrorDialogHelper uses for a TwoFactorDisabled stream key error.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key

import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType

@RunWith(RobolectricTestRunner::class)
class StreamKeyErrorDialogHelperTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var shown: Array<Any?>? = null
    /**
     * The proxy returns null for every method it receives. It keeps the arguments only for
     * showTwitchAlertDialog, so shown stays null if the helper never calls it, and shown!! then
     * fails.
     */
    private val router = Proxy.newProxyInstance(DialogRouter::class.java.classLoader, arrayOf(DialogRouter::class.java)) { _, method, args ->
        if (method.name == "showTwitchAlertDialog") shown = args
        null
    } as DialogRouter

    @Test
    fun twoFactorErrorOffersToEnableItAndRunsTheAction() {
        val clicked = mutableListOf<IDismissableView>()
        StreamKeyErrorDialogHelper(router, StreamKeyErrorParser())
            .showDialogForStreamKeyError(activity, StreamKeyErrorType.TwoFactorDisabled, { clicked += it }, {})

        val args = shown!!
        // The captured arguments are read by position: 1 is the title and 2 the message. Position
        // 3 holds the primary button, and position 6 is expected to be false.
        assertEquals(activity.getString(R.string.stream_start_error), args[1])
        assertEquals(activity.getString(R.string.setup_two_factor_auth_description), args[2])
        assertEquals(false, args[6])
        val primary = args[3] as TwitchAlertDialogButtonModel.Default
        assertEquals(activity.getString(R.string.enable_two_factor_authentication_dialog_action), primary.text)
        val dialog = object : IDismissableView { override fun dismiss() = Unit }
        // Invoking the primary button's listener is expected to forward the dialog to the callback
        // given as the helper's third argument, exactly once.
        primary.clickListener!!(dialog)
        assertEquals(listOf(dialog), clicked)
    }
}
