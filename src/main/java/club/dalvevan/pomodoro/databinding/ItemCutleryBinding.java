/*
 * Binds one item_cutlery row: a custom IncrDecrView counter, an AppCompatCheckBox and an
 * AppCompatTextView under a LinearLayout root. inflate creates the row and calls bind. bind
 * fetches the three views in declaration order and throws at the first absent one, so a returned
 * binding always holds all three.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IncrDecrView;
import club.dalvevan.pomodoro.R;

/**
 * Binding for item_cutlery: checkbox, title and counter of one cutlery.
 */
public final class ItemCutleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind confirms that a view exists at cutlery_counter and casts it to IncrDecrView; a view of
   * another class there fails with ClassCastException.
   */
  @NonNull
  public final IncrDecrView cutleryCounter;

  @NonNull
  public final AppCompatCheckBox viewCutleryCheckbox;

  @NonNull
  public final AppCompatTextView viewCutleryTitle;

  private ItemCutleryBinding(@NonNull LinearLayout rootView, @NonNull IncrDecrView cutleryCounter,
      @NonNull AppCompatCheckBox viewCutleryCheckbox, @NonNull AppCompatTextView viewCutleryTitle) {
    this.rootView = rootView;
    this.cutleryCounter = cutleryCounter;
    this.viewCutleryCheckbox = viewCutleryCheckbox;
    this.viewCutleryTitle = viewCutleryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCutleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCutleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it does not attach the row. attachToParent true makes the next
    // line add it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cutlery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCutleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the id of the first view that
    // was not found. Later lookups are skipped.
    missingId: {
      id = R.id.cutlery_counter;
      IncrDecrView cutleryCounter = ViewBindings.findChildViewById(rootView, id);
      if (cutleryCounter == null) {
        break missingId;
      }

      id = R.id.view_cutlery_checkbox;
      AppCompatCheckBox viewCutleryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (viewCutleryCheckbox == null) {
        break missingId;
      }

      id = R.id.view_cutlery_title;
      AppCompatTextView viewCutleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCutleryTitle == null) {
        break missingId;
      }

      return new ItemCutleryBinding((LinearLayout) rootView, cutleryCounter, viewCutleryCheckbox,
          viewCutleryTitle);
    }
    // If only view_cutlery_title is missing, the counter and checkbox are found first, and the
    // message names view_cutlery_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
