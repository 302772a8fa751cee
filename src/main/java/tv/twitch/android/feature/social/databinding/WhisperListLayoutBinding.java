package tv.twitch.android.feature.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.feature.social.R;

/**
 * A view binding class for the layout R.layout.whisper_list_layout
 */
public final class WhisperListLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The binding field associated to the R.id.recently_whispered view.
   */
  public final Header recentlyWhispered;

  /**
   * The binding field associated to the R.id.start_a_whisper view.
   */
  public final Header startAWhisper;

  /**
   * The binding field associated to the R.id.whisper_list_container view.
   */
  public final FrameLayout whisperListContainer;

  private WhisperListLayoutBinding(ConstraintLayout rootView,
      Header recentlyWhispered, Header startAWhisper,
      FrameLayout whisperListContainer) {
    this.rootView = rootView;
    this.recentlyWhispered = recentlyWhispered;
    this.startAWhisper = startAWhisper;
    this.whisperListContainer = whisperListContainer;
  }

  /**
   * Gets the root view associated with this binding class.
   *
   * @return The root view associated with this binding class.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the R.layout.whisper_list_layout layout.
   * 
   * @param inflater A LayoutInflater instance used to inflate the root view of the binding class.
   * @return A new instance of the binding class.
   * @throws NullPointerException if one or more inflated views were null.
   */
  public static WhisperListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate, bind, and attach the R.layout.whisper_list_layout layout.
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
  public static WhisperListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.whisper_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the R.layout.whisper_list_layout layout.
   * 
   * @param rootView The root view of the inflated binding class.
   * @return An initialized instance of the binding class.
   * @throws NullPointerException if one or more inflated views were null.
   */
  public static WhisperListLayoutBinding bind(View rootView) {
    // Views are checked in a fixed order and the first missing one throws. The same id variable is
    // reused for each lookup.
    String missingId;
    // recently_whispered
    int id = R.id.recently_whispered;
    // Both headers and the list container are required. None of the public fields is ever null
    // after bind returns.
    Header recentlyWhispered = ViewBindings.findChildViewById(rootView, id);
    if (recentlyWhispered == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // start_a_whisper
    id = R.id.start_a_whisper;
    Header startAWhisper = ViewBindings.findChildViewById(rootView, id);
    if (startAWhisper == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // whisper_list_container
    id = R.id.whisper_list_container;
    FrameLayout whisperListContainer = ViewBindings.findChildViewById(rootView, id);
    if (whisperListContainer == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
    // ClassCastException here.
    return new WhisperListLayoutBinding((ConstraintLayout) rootView, recentlyWhispered,
        startAWhisper, whisperListContainer);
  }
}
