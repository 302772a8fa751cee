/*
 * Binds the flip-camera button layout: a RelativeLayout root holding one ImageView. The inflate
 * overloads build the tree and call bind. bind requires the flip_camera_button child and throws a
 * NullPointerException naming it if the child is missing.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraControlsFlipCameraButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flipCameraButton;

  private StoriesCameraControlsFlipCameraButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView flipCameraButton) {
    this.rootView = rootView;
    this.flipCameraButton = flipCameraButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraControlsFlipCameraButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraControlsFlipCameraButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. The root is attached afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.stories_camera_controls_flip_camera_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraControlsFlipCameraButtonBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, breaking out always leaves id as R.id.flip_camera_button.
    missingId: {
      id = R.id.flip_camera_button;
      ImageView flipCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (flipCameraButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new StoriesCameraControlsFlipCameraButtonBinding((RelativeLayout) rootView,
          flipCameraButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
