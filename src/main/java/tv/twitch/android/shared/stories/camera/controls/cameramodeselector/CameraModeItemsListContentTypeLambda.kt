package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

public class CameraModeItemsListContentTypeLambda(
  private val items: Array<out Any?>,
) : Function1<Int, Any?> {
  // Default content type: the item is read but no type is reported.
  public override fun invoke(index: Int): Any? {
    // The lookup still runs, so an out-of-range index throws rather than returning null.
    items[index]
    return null
  }
}
