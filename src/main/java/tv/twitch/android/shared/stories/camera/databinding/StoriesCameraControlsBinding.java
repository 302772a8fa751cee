/*
 * Binds the camera controls layout. Its ConstraintLayout root holds four FrameLayout slots:
 * capture button, countdown timer, flash button and flip-camera button. The inflate overloads
 * build the tree and call bind. bind looks up each slot by id in that order and builds the binding
 * only when all four exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout captureButtonContainer;

  @NonNull
  public final FrameLayout countdownTimerContainer;

  @NonNull
  public final FrameLayout flashButtonContainer;

  @NonNull
  public final FrameLayout flipCameraButtonContainer;

  private StoriesCameraControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout captureButtonContainer,
      @NonNull FrameLayout countdownTimerContainer,
      @NonNull FrameLayout flashButtonContainer,
      @NonNull FrameLayout flipCameraButtonContainer) {
    this.rootView = rootView;
    this.captureButtonContainer = captureButtonContainer;
    this.countdownTimerContainer = countdownTimerContainer;
    this.flashButtonContainer = flashButtonContainer;
    this.flipCameraButtonContainer = flipCameraButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters. The branch below adds
    // the root to the parent on request.
    View root = inflater.inflate(R.layout.stories_camera_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to that child's id. If the flash slot is missing,
    // for example, the capture and countdown lookups have already succeeded and id is
    // R.id.flash_button_container.
    missingId: {
      id = R.id.capture_button_container;
      FrameLayout captureButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonContainer == null) {
        break missingId;
      }

      id = R.id.countdown_timer_container;
      FrameLayout countdownTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerContainer == null) {
        break missingId;
      }

      id = R.id.flash_button_container;
      FrameLayout flashButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (flashButtonContainer == null) {
        break missingId;
      }

      id = R.id.flip_camera_button_container;
      FrameLayout flipCameraButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipCameraButtonContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new StoriesCameraControlsBinding((ConstraintLayout) rootView, captureButtonContainer,
          countdownTimerContainer, flashButtonContainer, flipCameraButtonContainer);
    }
    // The missing id becomes its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
