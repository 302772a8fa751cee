/*
 * On any Long value, asks the chat presenter to reconnect after an unban.
 */
package tv.twitch.android.shared.chat

internal class ConnectAfterUnbanListener(private val presenter: ChatViewPresenter) :
    Function1<Long, Unit> {

    override fun invoke(it: Long) {
        presenter.connectAfterUnban()
    }
}
