/*
 * Wraps the loading_progressbar layout, whose root is a ProgressBar; getRoot() and the progressBar
 * field both point to that one view.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.pomodoro.R;

public final class LoadingProgressbarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Never looked up as a child: bind assigns the root itself here.
   */
  @NonNull
  public final ProgressBar progressBar;

  private LoadingProgressbarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ProgressBar itself; a true attachToParent adds it
    // afterwards and so requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressbarBinding bind(@NonNull View rootView) {
    // This explicit null guard is needed because there are no child lookups; a root of another
    // view type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBar = (ProgressBar) rootView;
    return new LoadingProgressbarBinding((ProgressBar) rootView, progressBar);
  }
}
