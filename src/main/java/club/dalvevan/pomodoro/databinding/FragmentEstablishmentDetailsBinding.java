/*
 * Binds fragment_establishment_details: four TextViews under a LinearLayout root. inflate produces
 * the tree and passes it to bind. bind fetches each TextView once, in declaration order, and
 * either returns a fully populated binding or throws naming the first missing id.
 * establishmentDetailsMenuBtn is typed TextView rather than a button class, so any click handling
 * goes through the TextView API.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for fragment_establishment_details: the establishment's texts and the button opening its menu.
 */
public final class FragmentEstablishmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView establishmentDetailsAddressTv;

  @NonNull
  public final TextView establishmentDetailsDescriptionTv;

  /**
   * Declared as TextView, so bind accepts any TextView subclass at this id, and callers get no
   * button-specific methods.
   */
  @NonNull
  public final TextView establishmentDetailsMenuBtn;

  @NonNull
  public final TextView establishmentDetailsTitleTv;

  /**
   * Private; bind is the only caller, and it passes four views it has already checked for null.
   */
  private FragmentEstablishmentDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView establishmentDetailsAddressTv, @NonNull TextView establishmentDetailsDescriptionTv, @NonNull TextView establishmentDetailsMenuBtn, @NonNull TextView establishmentDetailsTitleTv) {
    this.rootView = rootView;
    this.establishmentDetailsAddressTv = establishmentDetailsAddressTv;
    this.establishmentDetailsDescriptionTv = establishmentDetailsDescriptionTv;
    this.establishmentDetailsMenuBtn = establishmentDetailsMenuBtn;
    this.establishmentDetailsTitleTv = establishmentDetailsTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEstablishmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEstablishmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater skip attaching, while a non-null parent still supplies
    // layout parameters. attachToParent true needs a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_establishment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEstablishmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. A break therefore carries the id of the first
    // TextView not found, and the lookups after it are never run.
    missingId: {
      id = R.id.establishment_details_address_tv;
      TextView establishmentDetailsAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (establishmentDetailsAddressTv == null) {
        break missingId;
      }

      id = R.id.establishment_details_description_tv;
      TextView establishmentDetailsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (establishmentDetailsDescriptionTv == null) {
        break missingId;
      }

      id = R.id.establishment_details_menu_btn;
      TextView establishmentDetailsMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (establishmentDetailsMenuBtn == null) {
        break missingId;
      }

      id = R.id.establishment_details_title_tv;
      TextView establishmentDetailsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (establishmentDetailsTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentEstablishmentDetailsBinding((LinearLayout) rootView, establishmentDetailsAddressTv, establishmentDetailsDescriptionTv, establishmentDetailsMenuBtn, establishmentDetailsTitleTv);
    }
    // If only establishment_details_title_tv is missing, the three earlier lookups succeed and the
    // message names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
