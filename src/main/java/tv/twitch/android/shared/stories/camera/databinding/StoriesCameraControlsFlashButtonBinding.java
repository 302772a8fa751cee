/*
 * Binds the flash button layout: a RelativeLayout root holding one ImageView. The inflate
 * overloads create the tree and pass it to bind. bind needs the flash_button child and throws a
 * NullPointerException naming that resource when the child is absent.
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

public final class StoriesCameraControlsFlashButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flashButton;

  private StoriesCameraControlsFlashButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView flashButton) {
    this.rootView = rootView;
    this.flashButton = flashButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraControlsFlashButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraControlsFlashButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached here; it only provides layout parameters. Attaching is done by
    // the addView branch.
    View root = inflater.inflate(R.layout.stories_camera_controls_flash_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraControlsFlashButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id as R.id.flash_button.
    missingId: {
      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new StoriesCameraControlsFlashButtonBinding((RelativeLayout) rootView, flashButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
