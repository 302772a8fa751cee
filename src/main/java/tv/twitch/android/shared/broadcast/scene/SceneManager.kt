package tv.twitch.android.shared.broadcast.scene

/**
 * Puts the scene that the broadcaster selects on the stream: set up before the broadcast,
 * switched on each selection, and released at the end.
 */
interface SceneManager {
    fun initialize()

    fun onSceneSelected(scene: Scene)

    fun clear()
}
