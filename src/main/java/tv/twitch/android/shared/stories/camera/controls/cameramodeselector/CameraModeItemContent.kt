/*
 * Draws one camera mode option and ties it to selection and scrolling. It reports its mode through
 * onModeSelected on tap or when the shared centre index equals its index, and records from layout
 * the offset that would centre it. While selected, it scrolls the shared list to its index with
 * that offset.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class CameraModeItemContent(
  private val mode: CameraMode,
  private val selectedMode: CameraMode,
  private val isStartItem: Boolean,
  private val isEndItem: Boolean,
  private val index: Int,
  private val boxCenter: Int,
  private val onModeSelected: (CameraMode) -> Unit,
  private val centerItemIndexState: State<Int>,
  private val coroutineScope: CoroutineScope,
  private val listState: LazyListState,
) {
  @Composable
  public operator fun invoke() {
    // Starts at boxCenter until layout replaces it.
    val centerItemOffset: MutableIntState = remember { mutableIntStateOf(boxCenter) }
    val itemWidthPx: MutableIntState = remember { mutableIntStateOf(0) }
    val itemHeightPx: MutableIntState = remember { mutableIntStateOf(0) }
    val modeLabel: String = stringResource(mode.stringResId)
    CameraModeOptionItem(
      modeLabel,
      mode == selectedMode,
      isStartItem,
      isEndItem,
      Modifier.onGloballyPositioned {
        // Example: boxCenter 500 and a 120 px item give 500 - 60 = 440.
        itemWidthPx.intValue = it.size.width
        itemHeightPx.intValue = it.size.height
        // The first item stays at the start; the others are offset so they end up centered.
        centerItemOffset.intValue = if (index == 0) 0 else boxCenter - it.size.width / 2
      },
      { 
        onModeSelected(mode)
      },
    )
    val currentCenterItemIndex: Int = centerItemIndexState.value
    // Keyed on the centre index, so collection restarts on each change and its first emission
    // selects this mode if centred.
    LaunchedEffect(key1 = currentCenterItemIndex) {
      snapshotFlow {
        centerItemIndexState.value
      }
      .collect { 
        if(it == index) {
          onModeSelected(mode)
        }
        
      }
    }
    if (selectedMode == mode) {
      LaunchedEffect(key1 = Unit) {
        // Launched on the outer scope so the scroll is not cancelled with this effect.
        coroutineScope.launch {
          animatedScrollToTarget(listState, index, centerItemOffset.intValue)
        }
      }
    }
  }
}
