/*
 * Binds the preview_fragment layout to typed fields for its ten required views. These are two
 * TemplateView ad slots, the author, description and title texts, the content area, the next and
 * guide buttons, the picture and a SpinKitView preloader. inflate inflates the layout and passes
 * its root to bind. bind looks every view up beneath that root in a fixed order and builds the
 * binding only when all ten are found.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.valnenix.gun_mod.R;

public final class PreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView adView;

  @NonNull
  public final TemplateView adView2;

  @NonNull
  public final TextView author;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button next;

  @NonNull
  public final Button openGuideBtn;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final SpinKitView preloader;

  @NonNull
  public final TextView title;

  private PreviewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TemplateView adView,
      @NonNull TemplateView adView2, @NonNull TextView author,
      @NonNull ConstraintLayout contentArea, @NonNull TextView description, @NonNull Button next,
      @NonNull Button openGuideBtn, @NonNull ImageView picture, @NonNull SpinKitView preloader,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adView = adView;
    this.adView2 = adView2;
    this.author = author;
    this.contentArea = contentArea;
    this.description = description;
    this.next = next;
    this.openGuideBtn = openGuideBtn;
    this.picture = picture;
    this.preloader = preloader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only shapes layout params. With true, the root is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for any missing view. Each step writes id before its
    // lookup, so an early exit leaves id on the first absent view. The order is ad_view, ad_view2,
    // author, content_area, description, next, open_guide_btn, picture, preloader, title. With
    // author and picture both missing, the message names author.
    missingId: {
      id = R.id.ad_view;
      TemplateView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view2;
      TemplateView adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.content_area;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.open_guide_btn;
      Button openGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (openGuideBtn == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.preloader;
      SpinKitView preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root itself is not looked up but cast, so
      // it has to be a ConstraintLayout.
      return new PreviewFragmentBinding((ConstraintLayout) rootView, adView, adView2, author,
          contentArea, description, next, openGuideBtn, picture, preloader, title);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
