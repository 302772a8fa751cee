/*
 * Typed access to the creator_home_loading_fragment layout: a ConstraintLayout root holding a
 * FrameLayout container and a ProgressBar. inflate builds the tree and hands its root to bind,
 * which looks up both children and throws a NullPointerException naming whichever is missing
 * first.
 */
package tv.twitch.android.shared.creator.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.home.R;

public final class CreatorHomeLoadingFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ProgressBar progressBar;

  private CreatorHomeLoadingFragmentBinding(ConstraintLayout rootView,
      FrameLayout container, ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CreatorHomeLoadingFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreatorHomeLoadingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout's root, not the parent, is returned; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.creator_home_loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreatorHomeLoadingFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. container is checked
    // before progress_bar, so if both are absent only container is reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CreatorHomeLoadingFragmentBinding((ConstraintLayout) rootView, container,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
