/*
 * Binds the capture button layout, whose root is itself a ComposeView. The binding's one field and
 * getRoot return that same view, so no child lookup takes place.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraControlsCaptureButtonBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView captureButton;

  private StoriesCameraControlsCaptureButtonBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView captureButton) {
    this.rootView = rootView;
    this.captureButton = captureButton;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraControlsCaptureButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraControlsCaptureButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stories_camera_controls_capture_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraControlsCaptureButtonBinding bind(@NonNull View rootView) {
    // A null root gives a NullPointerException with the message "rootView" instead of a missing-id
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the capture button itself. captureButton and rootView refer to one object, and
    // the cast requires the root to be a ComposeView.
    ComposeView captureButton = (ComposeView) rootView;

    return new StoriesCameraControlsCaptureButtonBinding((ComposeView) rootView, captureButton);
  }
}
