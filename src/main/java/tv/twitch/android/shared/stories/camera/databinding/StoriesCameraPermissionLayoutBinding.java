/*
 * Binds the camera permission layout: a ConstraintLayout root holding a grant-access Button and a
 * SubtitleLarge description. The inflate overloads build the tree and call bind. bind finds the
 * button first, then the description, and builds the binding only when both exist. If either is
 * missing, bind throws a NullPointerException naming the first id not found.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleLarge;
import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraPermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button grantAccessButton;

  @NonNull
  public final SubtitleLarge permissionDescription;

  private StoriesCameraPermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button grantAccessButton, @NonNull SubtitleLarge permissionDescription) {
    this.rootView = rootView;
    this.grantAccessButton = grantAccessButton;
    this.permissionDescription = permissionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at this point. The root joins the parent only
    // through the addView branch below.
    View root = inflater.inflate(R.layout.stories_camera_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraPermissionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the button lookup fails, the description is never looked up and id stays
    // R.id.grant_access_button. If only the description is missing, id is
    // R.id.permission_description.
    missingId: {
      id = R.id.grant_access_button;
      Button grantAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessButton == null) {
        break missingId;
      }

      id = R.id.permission_description;
      SubtitleLarge permissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new StoriesCameraPermissionLayoutBinding((ConstraintLayout) rootView,
          grantAccessButton, permissionDescription);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
