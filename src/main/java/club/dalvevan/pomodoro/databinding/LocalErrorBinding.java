/*
 * Binds the local_error layout, a ConstraintLayout holding an image and a title text view. bind
 * looks up local_error_img, then local_error_title, and throws a NullPointerException naming the
 * first one that is absent. inflate creates the layout and passes its root through bind.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

public final class LocalErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView localErrorImg;

  @NonNull
  public final AppCompatTextView localErrorTitle;

  private LocalErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView localErrorImg, @NonNull AppCompatTextView localErrorTitle) {
    this.rootView = rootView;
    this.localErrorImg = localErrorImg;
    this.localErrorTitle = localErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalErrorBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block to the throw below, and id keeps the ID being
    // searched. So if the image is present but the title is absent, the message names
    // local_error_title.
    missingId: {
      id = R.id.local_error_img;
      AppCompatImageView localErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (localErrorImg == null) {
        break missingId;
      }

      id = R.id.local_error_title;
      AppCompatTextView localErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (localErrorTitle == null) {
        break missingId;
      }

      return new LocalErrorBinding((ConstraintLayout) rootView, localErrorImg, localErrorTitle);
    }
    // getResourceName turns the numeric ID into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
