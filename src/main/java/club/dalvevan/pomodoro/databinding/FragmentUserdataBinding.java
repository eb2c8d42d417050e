/*
 * Exposes the save button and the ProfileEditLayout of fragment_userdata under a LinearLayout
 * root. inflate builds the tree and calls bind. bind checks both ids in turn and throws, naming
 * the first one it cannot find, if either is absent.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.usecases.library.customviews.profile.view.ProfileEditLayout;

/**
 * Binding for fragment_userdata: a LinearLayout root holding the user data form and its save
 * button.
 */
public final class FragmentUserdataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton fragmentUserdataSaveBtn;

  /**
   * ProfileEditLayout is a custom view class. The found view is cast to it on assignment in bind,
   * so a different view class at user_data_layout would fail with ClassCastException.
   */
  @NonNull
  public final ProfileEditLayout userDataLayout;

  private FragmentUserdataBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton fragmentUserdataSaveBtn, @NonNull ProfileEditLayout userDataLayout) {
    this.rootView = rootView;
    this.fragmentUserdataSaveBtn = fragmentUserdataSaveBtn;
    this.userDataLayout = userDataLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. When attachToParent is true, the next line
    // adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_userdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserdataBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was missing. The
    // save button is checked first, so if both are missing it is the one reported.
    missingId: {
      id = R.id.fragment_userdata_save_btn;
      AppCompatButton fragmentUserdataSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserdataSaveBtn == null) {
        break missingId;
      }

      id = R.id.user_data_layout;
      ProfileEditLayout userDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws here.
      return new FragmentUserdataBinding((LinearLayout) rootView, fragmentUserdataSaveBtn,
          userDataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
