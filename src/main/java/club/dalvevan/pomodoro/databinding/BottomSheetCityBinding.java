/*
 * Inflates or binds bottom_sheet_city and keeps its LinearLayout root and the city ListView found
 * under it. bind looks the list up by id; if it is absent, bind throws with the id's resource name
 * instead of returning a partial binding.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for bottom_sheet_city: a LinearLayout root with a title and the list of cities.
 */
public final class BottomSheetCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cityBottomSheetList;

  private BottomSheetCityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView cityBottomSheetList) {
    this.rootView = rootView;
    this.cityBottomSheetList = cityBottomSheetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the view itself comes back; it is added to parent
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.bottom_sheet_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the throw below, with id still holding
    // the id that was looked for. The cast of rootView to LinearLayout is reached only when the
    // list is found.
    missingId: {
      id = R.id.city_bottom_sheet_list;
      ListView cityBottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (cityBottomSheetList == null) {
        break missingId;
      }

      return new BottomSheetCityBinding((LinearLayout) rootView, cityBottomSheetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
