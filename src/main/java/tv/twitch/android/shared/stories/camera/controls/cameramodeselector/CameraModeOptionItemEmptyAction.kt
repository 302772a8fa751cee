package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

// No-op action for CameraModeOptionItem
internal object CameraModeOptionItemEmptyAction : Function0<Unit> {
    /**
     * A single shared instance is reused wherever a no-op is needed.
     */
    override fun invoke() = Unit
}
