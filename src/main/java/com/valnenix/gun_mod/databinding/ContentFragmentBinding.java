/*
 * Binds the content_fragment layout, whose ConstraintLayout root holds one required child, the
 * contentArea ConstraintLayout. inflate builds the tree, and bind finds contentArea by id,
 * returning the holder or throwing a NullPointerException if it is absent.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnenix.gun_mod.R;

public final class ContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentArea;

  private ContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentArea) {
    this.rootView = rootView;
    this.contentArea = contentArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets root get layout params from parent, and keeps
    // root, not parent, as the value handed to bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFragmentBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed: the error is thrown directly in the null
    // branch, naming content_area.
    int id = R.id.content_area;
    ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
    if (contentArea == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ContentFragmentBinding((ConstraintLayout) rootView, contentArea);
  }
}
