/*
 * Binds the chatting_overlay_view layout, a ConstraintLayout root with a single webcam-off
 * ImageView. inflate creates it detached, attaches it when asked, and binds it. bind throws a
 * NullPointerException naming webcam_off_icon if that child is absent.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class ChattingOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView webcamOffIcon;

  private ChattingOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView webcamOffIcon) {
    this.rootView = rootView;
    this.webcamOffIcon = webcamOffIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so the explicit addView below controls attachment; a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.chatting_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingOverlayViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever name webcam_off_icon.
    missingId: {
      id = R.id.webcam_off_icon;
      ImageView webcamOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (webcamOffIcon == null) {
        break missingId;
      }

      // The cast requires the chatting overlay's ConstraintLayout root, not a child view.
      return new ChattingOverlayViewBinding((ConstraintLayout) rootView, webcamOffIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
