// Stand-in for the live player library's poll step, which pumps its native engine: with none here, it only logs the poll.
package app.decoder.tasks

class PollTask(private val player: SyePlayerImpl, private val reason: String) : Runnable {
    override fun run() {
        if (!player.isReleased && !player.isPollThreadPaused) {
            player.logger.debug(player.tag, "poll: $reason")
        }
    }
}
