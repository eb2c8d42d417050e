/*
 * Wraps the layout_preloader layout, exposing no child views and only its ConstraintLayout root
 * through getRoot.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.pomodoro.R;

public final class LayoutPreloaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutPreloaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the layout's root; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_preloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreloaderBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this explicit check is the only guard, and it
    // names the parameter when bind is given null. A root that is not a ConstraintLayout fails at
    // the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPreloaderBinding((ConstraintLayout) rootView);
  }
}
