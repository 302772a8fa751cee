/*
 * Binds the countdown layout, whose root is a single TitleSmall text view. That view is both the
 * root and the timeIndicator field, so bind does no child lookup and cannot report a missing id.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraCountdownBinding implements ViewBinding {
  @NonNull
  private final TitleSmall rootView;

  @NonNull
  public final TitleSmall timeIndicator;

  private StoriesCameraCountdownBinding(@NonNull TitleSmall rootView,
      @NonNull TitleSmall timeIndicator) {
    this.rootView = rootView;
    this.timeIndicator = timeIndicator;
  }

  @Override
  @NonNull
  public TitleSmall getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stories_camera_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraCountdownBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the time indicator itself, so the cast requires the layout's root to be a
    // TitleSmall.
    TitleSmall timeIndicator = (TitleSmall) rootView;

    return new StoriesCameraCountdownBinding((TitleSmall) rootView, timeIndicator);
  }
}
