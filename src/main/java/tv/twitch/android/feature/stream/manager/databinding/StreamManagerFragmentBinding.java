/*
 * Binds the stream manager fragment layout to typed references. inflate builds the view tree from
 * the layout resource and hands it to bind, which finds each of the eleven child views by id and
 * stores it in a public final field. The root LinearLayout is kept private and returned by
 * getRoot. bind stops at the first id with no matching view and throws a NullPointerException
 * naming that id's resource, so a binding object exists only when every view was found.
 */
package tv.twitch.android.feature.stream.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stream.manager.R;
import tv.twitch.android.shared.ui.elements.layout.InterceptTouchLinearLayout;

public final class StreamManagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptTouchLinearLayout activityFeedClickInterceptor;

  @NonNull
  public final LinearLayout activityFeedContainer;

  @NonNull
  public final AppCompatImageView activityFeedExpandIcon;

  @NonNull
  public final LinearLayout activityFeedHeader;

  @NonNull
  public final InterceptTouchLinearLayout chatClickInterceptor;

  @NonNull
  public final AppCompatImageView chatExpandIcon;

  @NonNull
  public final LinearLayout chatHeader;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View chatViewDelegate;

  @NonNull
  public final FrameLayout quickActionsContainer;

  @NonNull
  public final FrameLayout streamStatsContainer;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private StreamManagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptTouchLinearLayout activityFeedClickInterceptor,
      @NonNull LinearLayout activityFeedContainer,
      @NonNull AppCompatImageView activityFeedExpandIcon, @NonNull LinearLayout activityFeedHeader,
      @NonNull InterceptTouchLinearLayout chatClickInterceptor,
      @NonNull AppCompatImageView chatExpandIcon, @NonNull LinearLayout chatHeader,
      @NonNull View chatViewDelegate, @NonNull FrameLayout quickActionsContainer,
      @NonNull FrameLayout streamStatsContainer, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.activityFeedClickInterceptor = activityFeedClickInterceptor;
    this.activityFeedContainer = activityFeedContainer;
    this.activityFeedExpandIcon = activityFeedExpandIcon;
    this.activityFeedHeader = activityFeedHeader;
    this.chatClickInterceptor = chatClickInterceptor;
    this.chatExpandIcon = chatExpandIcon;
    this.chatHeader = chatHeader;
    this.chatViewDelegate = chatViewDelegate;
    this.quickActionsContainer = quickActionsContainer;
    this.streamStatsContainer = streamStatsContainer;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the parent supply layout params for the root
    // without adding it, and attaching is done separately below. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.stream_manager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamManagerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the return and lands on the
    // exception below, with id still holding the resource that was not found.
    missingId: {
      id = R.id.activity_feed_click_interceptor;
      InterceptTouchLinearLayout activityFeedClickInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedClickInterceptor == null) {
        break missingId;
      }

      id = R.id.activity_feed_container;
      LinearLayout activityFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedContainer == null) {
        break missingId;
      }

      id = R.id.activity_feed_expand_icon;
      AppCompatImageView activityFeedExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedExpandIcon == null) {
        break missingId;
      }

      id = R.id.activity_feed_header;
      LinearLayout activityFeedHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedHeader == null) {
        break missingId;
      }

      id = R.id.chat_click_interceptor;
      InterceptTouchLinearLayout chatClickInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (chatClickInterceptor == null) {
        break missingId;
      }

      id = R.id.chat_expand_icon;
      AppCompatImageView chatExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatExpandIcon == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so only the first absent view is reported. For example,
      // if both chat_header and widget_container are absent, id is R.id.chat_header when the break
      // happens, and only that one is named.
      id = R.id.chat_header;
      LinearLayout chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.chat_view_delegate;
      View chatViewDelegate = ViewBindings.findChildViewById(rootView, id);
      if (chatViewDelegate == null) {
        break missingId;
      }

      id = R.id.quick_actions_container;
      FrameLayout quickActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsContainer == null) {
        break missingId;
      }

      id = R.id.stream_stats_container;
      FrameLayout streamStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamStatsContainer == null) {
        break missingId;
      }

      id = R.id.widget_container;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // even after every child was found.
      return new StreamManagerFragmentBinding((LinearLayout) rootView, activityFeedClickInterceptor,
          activityFeedContainer, activityFeedExpandIcon, activityFeedHeader, chatClickInterceptor,
          chatExpandIcon, chatHeader, chatViewDelegate, quickActionsContainer, streamStatsContainer,
          widgetContainer);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
