/*
 * Holds typed references to the views of the item_receive_method layout, so callers can reach the
 * delivery or pickup choice, the address and room inputs and their hints without repeated lookups.
 * Either inflate overload creates the layout and hands its root to bind. bind looks up each child
 * by ID in a fixed order and stops at the first one absent, throwing a NullPointerException that
 * names it. Only bind calls the private constructor, and only after every lookup succeeds, so
 * every public field is non-null for the life of the binding.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

public final class ItemReceiveMethodBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so that getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDelivery;

  @NonNull
  public final AppCompatEditText etApartment;

  @NonNull
  public final AppCompatEditText etEntrance;

  @NonNull
  public final AppCompatEditText etFloor;

  @NonNull
  public final AppCompatEditText etRoomAddress;

  /**
   * Not a child lookup: bind sets this to the root view itself, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout fragmentCheckoutDeliveryContainer;

  @NonNull
  public final AppCompatImageView fragmentCheckoutIvAddress;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvApartmentHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvEntranceHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvFloorHint;

  @NonNull
  public final LinearLayoutCompat llPickup;

  @NonNull
  public final LinearLayoutCompat llRoom;

  @NonNull
  public final RadioButton rbTypeDelivery;

  @NonNull
  public final RadioButton rbTypePickup;

  @NonNull
  public final RadioGroup rgDeliveryType;

  @NonNull
  public final AppCompatTextView tvAddress;

  /**
   * Bound to the view whose ID is tv__address (two underscores), which is a different view from
   * tvAddress, bound to tv_address.
   */
  @NonNull
  public final AppCompatTextView tvAddress1;

  @NonNull
  public final AppCompatTextView tvMethodOfObtainTitle;

  @NonNull
  public final AppCompatTextView tvObtainingAddressHint;

  @NonNull
  public final AppCompatTextView tvPickupAddress;

  @NonNull
  public final AppCompatTextView tvRoomTitle;

  /**
   * Private, so instances come only from bind, which null-checks each argument first; the
   * constructor itself does no checking and only stores the references.
   */
  private ItemReceiveMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDelivery, @NonNull AppCompatEditText etApartment,
      @NonNull AppCompatEditText etEntrance, @NonNull AppCompatEditText etFloor,
      @NonNull AppCompatEditText etRoomAddress,
      @NonNull ConstraintLayout fragmentCheckoutDeliveryContainer,
      @NonNull AppCompatImageView fragmentCheckoutIvAddress,
      @NonNull AppCompatTextView fragmentCheckoutTvApartmentHint,
      @NonNull AppCompatTextView fragmentCheckoutTvEntranceHint,
      @NonNull AppCompatTextView fragmentCheckoutTvFloorHint,
      @NonNull LinearLayoutCompat llPickup, @NonNull LinearLayoutCompat llRoom,
      @NonNull RadioButton rbTypeDelivery, @NonNull RadioButton rbTypePickup,
      @NonNull RadioGroup rgDeliveryType, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvAddress1, @NonNull AppCompatTextView tvMethodOfObtainTitle,
      @NonNull AppCompatTextView tvObtainingAddressHint, @NonNull AppCompatTextView tvPickupAddress,
      @NonNull AppCompatTextView tvRoomTitle) {
    this.rootView = rootView;
    this.clDelivery = clDelivery;
    this.etApartment = etApartment;
    this.etEntrance = etEntrance;
    this.etFloor = etFloor;
    this.etRoomAddress = etRoomAddress;
    this.fragmentCheckoutDeliveryContainer = fragmentCheckoutDeliveryContainer;
    this.fragmentCheckoutIvAddress = fragmentCheckoutIvAddress;
    this.fragmentCheckoutTvApartmentHint = fragmentCheckoutTvApartmentHint;
    this.fragmentCheckoutTvEntranceHint = fragmentCheckoutTvEntranceHint;
    this.fragmentCheckoutTvFloorHint = fragmentCheckoutTvFloorHint;
    this.llPickup = llPickup;
    this.llRoom = llRoom;
    this.rbTypeDelivery = rbTypeDelivery;
    this.rbTypePickup = rbTypePickup;
    this.rgDeliveryType = rgDeliveryType;
    this.tvAddress = tvAddress;
    this.tvAddress1 = tvAddress1;
    this.tvMethodOfObtainTitle = tvMethodOfObtainTitle;
    this.tvObtainingAddressHint = tvObtainingAddressHint;
    this.tvPickupAddress = tvPickupAddress;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemReceiveMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiveMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_receive_method, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiveMethodBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error path knows which
    // view was absent.
    int id;
    // Labelled block: each failed lookup breaks out of it to the throw below, and success returns
    // from inside it, so the code after the block runs only on failure. Lookups run in this fixed
    // order and the first absent view is the one reported. For example, if et_entrance is missing,
    // id still holds R.id.et_entrance and the later views are never searched.
    missingId: {
      id = R.id.cl_delivery;
      // Searches the root's descendants for the ID; a null result means the inflated hierarchy has
      // no such view.
      ConstraintLayout clDelivery = ViewBindings.findChildViewById(rootView, id);
      if (clDelivery == null) {
        break missingId;
      }

      id = R.id.et_apartment;
      AppCompatEditText etApartment = ViewBindings.findChildViewById(rootView, id);
      if (etApartment == null) {
        break missingId;
      }

      id = R.id.et_entrance;
      AppCompatEditText etEntrance = ViewBindings.findChildViewById(rootView, id);
      if (etEntrance == null) {
        break missingId;
      }

      id = R.id.et_floor;
      AppCompatEditText etFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFloor == null) {
        break missingId;
      }

      id = R.id.et_room_address;
      AppCompatEditText etRoomAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRoomAddress == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup and no change to id; it throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout fragmentCheckoutDeliveryContainer = (ConstraintLayout) rootView;

      id = R.id.fragment_checkout_iv_address;
      AppCompatImageView fragmentCheckoutIvAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutIvAddress == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_apartment_hint;
      AppCompatTextView fragmentCheckoutTvApartmentHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvApartmentHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_entrance_hint;
      AppCompatTextView fragmentCheckoutTvEntranceHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvEntranceHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_floor_hint;
      AppCompatTextView fragmentCheckoutTvFloorHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvFloorHint == null) {
        break missingId;
      }

      id = R.id.ll_pickup;
      LinearLayoutCompat llPickup = ViewBindings.findChildViewById(rootView, id);
      if (llPickup == null) {
        break missingId;
      }

      id = R.id.ll_room;
      LinearLayoutCompat llRoom = ViewBindings.findChildViewById(rootView, id);
      if (llRoom == null) {
        break missingId;
      }

      id = R.id.rb_type_delivery;
      RadioButton rbTypeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeDelivery == null) {
        break missingId;
      }

      id = R.id.rb_type_pickup;
      RadioButton rbTypePickup = ViewBindings.findChildViewById(rootView, id);
      if (rbTypePickup == null) {
        break missingId;
      }

      id = R.id.rg_delivery_type;
      RadioGroup rgDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (rgDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv__address;
      AppCompatTextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tv_method_of_obtain_title;
      AppCompatTextView tvMethodOfObtainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodOfObtainTitle == null) {
        break missingId;
      }

      id = R.id.tv_obtaining_address_hint;
      AppCompatTextView tvObtainingAddressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainingAddressHint == null) {
        break missingId;
      }

      id = R.id.tv_pickup_address;
      AppCompatTextView tvPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      AppCompatTextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is cast again for the private
      // rootView field.
      return new ItemReceiveMethodBinding((ConstraintLayout) rootView, clDelivery, etApartment,
          etEntrance, etFloor, etRoomAddress, fragmentCheckoutDeliveryContainer,
          fragmentCheckoutIvAddress, fragmentCheckoutTvApartmentHint, fragmentCheckoutTvEntranceHint,
          fragmentCheckoutTvFloorHint, llPickup, llRoom, rbTypeDelivery, rbTypePickup,
          rgDeliveryType, tvAddress, tvAddress1, tvMethodOfObtainTitle, tvObtainingAddressHint,
          tvPickupAddress, tvRoomTitle);
    }
    // Turns the numeric ID into its resource name, ending in a part such as id/et_entrance, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
