/*
 * Binds the download_example_fragment layout: a ConstraintLayout root holding a download button
 * and a SpinKitView spinner. inflate builds the tree and passes the root to bind. bind finds both
 * children by id and returns the holder, or throws a NullPointerException naming the first one not
 * found.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.valnenix.gun_mod.R;

public final class DownloadExampleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final SpinKitView spinner;

  private DownloadExampleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadBtn, @NonNull SpinKitView spinner) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadExampleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadExampleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so root, not parent, reaches bind; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.download_example_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadExampleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // download_btn is checked before spinner, so if both are absent the error names download_btn.
    missingId: {
      id = R.id.download_btn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new DownloadExampleFragmentBinding((ConstraintLayout) rootView, downloadBtn, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like "Missing required view with ID: com.valnenix.gun_mod:id/spinner".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
