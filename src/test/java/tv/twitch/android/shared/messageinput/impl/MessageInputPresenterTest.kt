/*
 * Builds MessageInputPresenter with two collaborators made without running a constructor and a
 * keyboard provider that never emits. After each setter, the test reads the first state from the
 * presenter's observers to see how the send button and input flags combine.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sun.misc.Unsafe
import tv.twitch.android.util.KeyboardStateProvider

/**
 * Chat's message input: when the send button offers a send, and what the chat's connection state
 * turns off.
 */
@RunWith(RobolectricTestRunner::class)
class MessageInputPresenterTest {
    /** A collaborator these paths never call (autocomplete needs an attached view). */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    /**
     * Every method answers with Flowable.never, so no keyboard change ever reaches the presenter.
     */
    private val keyboard = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KeyboardStateProvider::class.java)) { _, _, _ ->
        Flowable.never<Any>()
    } as KeyboardStateProvider
    private val presenter = MessageInputPresenter(unused(), unused(), keyboard)

    private fun sendButtonVisible() = presenter.messageInputStateObserver().blockingFirst().isSendButtonVisible

    @Test
    fun anEmptyMessageOffersNoSendUnlessTheTrayAllowsIt() {
        // Empty input starts with no send button.
        assertEquals(false, sendButtonVisible())

        presenter.setSendingEmptyMessagesAllowed(true)
        assertEquals(true, sendButtonVisible())

        // Force-hiding wins over the allowance for empty messages.
        presenter.setForceHideSendButton(true)
        assertEquals(false, sendButtonVisible())
    }

    @Test
    fun disablingTheInputLeavesTheSendButtonAsItWas() {
        // Turning the input off leaves isSendMessageEnabled true; only setSendButtonEnabled clears
        // it.
        presenter.setMessageInputEnabled(false)
        val state = presenter.stateObserver().blockingFirst()
        assertEquals(false, state.isMessageInputEnabled)
        assertEquals(true, state.isSendMessageEnabled)

        presenter.setSendButtonEnabled(false)
        assertEquals(false, presenter.stateObserver().blockingFirst().isSendMessageEnabled)
    }
}
