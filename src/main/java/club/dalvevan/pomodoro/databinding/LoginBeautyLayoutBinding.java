/*
 * Binds the login_beauty_layout layout, a ConstraintLayout holding a background image, a logo
 * image and four Guideline views, each exposed as a field. inflate creates the layout unattached
 * and passes its root to bind. bind finds the six children in field order and throws a
 * NullPointerException naming the first ID that is absent. The private constructor is called only
 * after all six lookups succeed, so no field is null.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

public final class LoginBeautyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentLoginScreenBg;

  @NonNull
  public final AppCompatImageView fragmentLoginScreenLogoIv;

  /**
   * The four guideline fields are required just like the images: a layout lacking any of
   * guideline, guideline1, guideline8 or guideline9 makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  private LoginBeautyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fragmentLoginScreenBg,
      @NonNull AppCompatImageView fragmentLoginScreenLogoIv, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline8, @NonNull Guideline guideline9) {
    this.rootView = rootView;
    this.fragmentLoginScreenBg = fragmentLoginScreenBg;
    this.fragmentLoginScreenLogoIv = fragmentLoginScreenLogoIv;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root; a true attachToParent adds it next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_beauty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBeautyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw. Because id is set before each search, the
    // reported name is the first absent one. For example, if guideline1 is missing, the message
    // ends in id/guideline1, and guideline8 and guideline9 are never searched.
    missingId: {
      id = R.id.fragment_login_screen_bg;
      AppCompatImageView fragmentLoginScreenBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginScreenBg == null) {
        break missingId;
      }

      id = R.id.fragment_login_screen_logo_iv;
      AppCompatImageView fragmentLoginScreenLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginScreenLogoIv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      // The root is cast, so it must be a ConstraintLayout or a ClassCastException is thrown.
      return new LoginBeautyLayoutBinding((ConstraintLayout) rootView, fragmentLoginScreenBg,
          fragmentLoginScreenLogoIv, guideline, guideline1, guideline8, guideline9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
