/*
 * Binds the webview_fragment layout to three views: the content area, a SpinKitView preloader and
 * the WebView. inflate inflates the layout and hands the root to bind. bind finds the views
 * beneath that root in a fixed order and builds the binding only when all three are found.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.valnenix.gun_mod.R;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final SpinKitView preloader;

  @NonNull
  public final WebView webview;

  private WebviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentArea, @NonNull SpinKitView preloader,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.preloader = preloader;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true the root is added to parent
    // afterwards, so parent must then be non-null; with false, parent only shapes layout params.
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its id first, so an early exit reports the first absent view in the order
    // content_area, preloader, webview. With preloader and webview both missing, the message names
    // preloader.
    missingId: {
      id = R.id.content_area;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.preloader;
      SpinKitView preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast, so it must be a ConstraintLayout.
      return new WebviewFragmentBinding((ConstraintLayout) rootView, contentArea, preloader,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
