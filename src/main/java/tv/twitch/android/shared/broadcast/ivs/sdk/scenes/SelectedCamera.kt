/*
 * Camera choice for a scene, each value carrying the text used when tracking it.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.scenes

enum class SelectedCamera(val trackingString: String) {
    None("off"),
    FrontCamera("front"),
    BackCamera("back");

    /**
     * None stays None, while front and back swap with each other.
     */
    fun getOppositeCamera(): SelectedCamera {
        return when (this) {
            None -> None
            FrontCamera -> BackCamera
            BackCamera -> FrontCamera
        }
    }
}
