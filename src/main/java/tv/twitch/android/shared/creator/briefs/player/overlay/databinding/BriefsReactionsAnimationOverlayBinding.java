/*
 * Gives typed access to the briefs_reactions_animation_overlay layout: a ConstraintLayout root
 * with one LottieAnimationView child. Both inflate overloads create the tree and defer to bind.
 * bind finds that child by ID and either wraps it with the root or throws naming the missing ID.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsReactionsAnimationOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView reactionsAnimationView;

  private BriefsReactionsAnimationOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView reactionsAnimationView) {
    this.rootView = rootView;
    this.reactionsAnimationView = reactionsAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsReactionsAnimationOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsReactionsAnimationOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.briefs_reactions_animation_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsReactionsAnimationOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Only reactions_animation_view is required. If it is absent, the break skips the return and
    // the error path names it.
    missingId: {
      id = R.id.reactions_animation_view;
      LottieAnimationView reactionsAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsAnimationView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new BriefsReactionsAnimationOverlayBinding((ConstraintLayout) rootView,
          reactionsAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
