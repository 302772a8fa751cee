/*
 * Names the three preview lifecycle requests: create a camera preview, create a session preview,
 * or destroy.
 */
package tv.twitch.android.broadcast.gamebroadcast.preview

sealed class PreviewLifecycleRequest {
    object CreateCameraPreview : PreviewLifecycleRequest()
    object CreateSessionPreview : PreviewLifecycleRequest()
    object Destroy : PreviewLifecycleRequest()
}
