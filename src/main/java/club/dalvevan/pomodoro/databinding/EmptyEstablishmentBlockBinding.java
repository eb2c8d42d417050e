/*
 * Wraps the inflated empty_establishment_block tree so callers get the root FrameLayout and its
 * single ids child without looking them up again. Both inflate overloads create the tree and hand
 * it to bind, and callers holding an existing tree call bind directly. bind is the only place the
 * child is located and checked.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for empty_establishment_block: a FrameLayout root holding the "no establishments" block.
 */
public final class EmptyEstablishmentBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ids;

  /**
   * Private, so every instance comes from bind, which has already confirmed that ids is non-null.
   */
  private EmptyEstablishmentBlockBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ids) {
    this.rootView = rootView;
    this.ids = ids;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEstablishmentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyEstablishmentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it only borrows layout parameters from parent and does not
    // attach the view. Attachment happens on the next line, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.empty_establishment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyEstablishmentBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ids;
      LinearLayout ids = ViewBindings.findChildViewById(rootView, id);
      if (ids == null) {
        break missingId;
      }

      return new EmptyEstablishmentBlockBinding((FrameLayout) rootView, ids);
    }
    // id still holds the id whose lookup failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
