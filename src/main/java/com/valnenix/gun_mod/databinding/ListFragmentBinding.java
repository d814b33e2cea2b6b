/*
 * Binds the list_fragment layout: a ConstraintLayout root, a contentArea ConstraintLayout, a
 * RecyclerView list and a SwipeRefreshLayout. inflate turns the layout into a view tree and hands
 * its root to bind. bind finds the three children by id in that order and builds the holder, or
 * throws a NullPointerException naming the first one missing.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnenix.gun_mod.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  private ListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentArea, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.list = list;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the real attach happens below so that
    // bind receives root rather than parent, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the id that failed, so if list and
    // pull_to_refresh are both absent, the message names list.
    missingId: {
      id = R.id.content_area;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // A ClassCastException, not the missing-view error, results if the layout root is not a
      // ConstraintLayout.
      return new ListFragmentBinding((ConstraintLayout) rootView, contentArea, list, pullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
