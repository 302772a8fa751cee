package tv.twitch.android.feature.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.social.R;

/**
 * A view binding class for the layout R.layout.whisper_list_container_fragment
 */
public final class WhisperListContainerFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The binding field associated to the R.id.fragment_container view.
   */
  public final FragmentContainerView fragmentContainer;

  private WhisperListContainerFragmentBinding(FrameLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Gets the root view associated with this binding class.
   *
   * @return The root view associated with this binding class.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the R.layout.whisper_list_container_fragment layout.
   * 
   * @param inflater A LayoutInflater instance used to inflate the root view of the binding class.
   * @return A new instance of the binding class.
   * @throws NullPointerException if one or more inflated views were null.
   */
  public static WhisperListContainerFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate, bind, and attach the R.layout.whisper_list_container_fragment layout.
   * 
   * @param inflater A LayoutInflater instance used to inflate the root view of the binding class.
   * @param parent The ViewGroup to attach the binding class root view to. If attachToParent is
   *     false, then this value will still be returned by the {@link #getRoot()} method, but no view
   *     is added to the parent ViewGroup.
   * @param attachToParent Whether to add the inflated binding class root view as a child of the
   *     parent ViewGroup.
   * @return A new instance of the binding class.
   * @throws NullPointerException if one or more inflated views were null.
   */
  public static WhisperListContainerFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.whisper_list_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the R.layout.whisper_list_container_fragment layout.
   * 
   * @param rootView The root view of the inflated binding class.
   * @return An initialized instance of the binding class.
   * @throws NullPointerException if one or more inflated views were null.
   */
  public static WhisperListContainerFragmentBinding bind(View rootView) {
    String missingId;
    // fragment_container
    int id = tv.twitch.android.core.resources.R.id.fragment_container;
    // The fragment container must exist under rootView. Binding fails rather than leaving the
    // field null.
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      missingId = rootView.getResources().getResourceName(id);
      // The exception message uses the resource name of the missing id, not its number.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout. Any other root type throws
    // ClassCastException here.
    return new WhisperListContainerFragmentBinding((FrameLayout) rootView, fragmentContainer);
  }
}
