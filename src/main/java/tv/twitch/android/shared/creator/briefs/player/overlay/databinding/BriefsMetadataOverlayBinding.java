/*
 * Gives typed access to the briefs_metadata_overlay layout: a ConstraintLayout root holding a
 * Footnote, a LinearLayout and a BodySmall. inflate creates the tree and passes it to bind. bind
 * resolves clip_description, sub_only_privacy_tag and timestamp in that order, and either returns
 * the holder or throws naming the first absent ID.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsMetadataOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Footnote clipDescription;

  @NonNull
  public final LinearLayout subOnlyPrivacyTag;

  @NonNull
  public final BodySmall timestamp;

  /**
   * Private; bind supplies all four views, so none is ever null here.
   */
  private BriefsMetadataOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Footnote clipDescription, @NonNull LinearLayout subOnlyPrivacyTag,
      @NonNull BodySmall timestamp) {
    this.rootView = rootView;
    this.clipDescription = clipDescription;
    this.subOnlyPrivacyTag = subOnlyPrivacyTag;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsMetadataOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsMetadataOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params, and addView below does the attaching. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.briefs_metadata_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsMetadataOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Any null result breaks straight to the error path. For example, with timestamp absent, the
    // two earlier lookups succeed and id is left as R.id.timestamp.
    missingId: {
      id = R.id.clip_description;
      Footnote clipDescription = ViewBindings.findChildViewById(rootView, id);
      if (clipDescription == null) {
        break missingId;
      }

      id = R.id.sub_only_privacy_tag;
      LinearLayout subOnlyPrivacyTag = ViewBindings.findChildViewById(rootView, id);
      if (subOnlyPrivacyTag == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BodySmall timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new BriefsMetadataOverlayBinding((ConstraintLayout) rootView, clipDescription,
          subOnlyPrivacyTag, timestamp);
    }
    // Reached only through a break, so id always names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
