/*
 * Builds the navigation requests sent from the establishments list screen. Two typed actions are
 * built here: one to the details destination carrying one establishment with three flags, and one
 * to the map destination carrying the whole establishment array and a location flag. The other
 * methods pass through to the app-wide actions in MainNavigationDirections. Each typed action
 * stores its arguments in a private map that its constructor fills and only chained setters
 * change. The navigator reads getActionId for the target and getArguments for the Bundle built
 * from that map, while the getters, equals, hashCode and toString read the same map.
 */
package club.dalvevan.pomodoro.view.establishment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import club.dalvevan.pomodoro.MainNavigationDirections;
import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.models.BasketItem;
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject;
import club.dalvevan.pomodoro.models.ProductData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds only static factories; the private constructor blocks instantiation.
 */
public class EstablishmentsFragmentDirections {
  private EstablishmentsFragmentDirections() {
  }

  /**
   * Requires the establishment: passing null throws IllegalArgumentException from the constructor,
   * so the caller sees the error before calling navigate.
   */
  @NonNull
  public static ActionRestaurantsFragmentToRestaurantDetailsFragment actionRestaurantsFragmentToRestaurantDetailsFragment(
      boolean isPermissionDenied,
      @NonNull EstablishmentDeliveryObject establishmentResponseObject,
      boolean locationPermission, boolean isSingleEstablishment) {
    return new ActionRestaurantsFragmentToRestaurantDetailsFragment(isPermissionDenied, establishmentResponseObject, locationPermission, isSingleEstablishment);
  }

  /**
   * The array reference is stored as given, so the caller's later changes to its slots show up
   * when the Bundle is built. An empty array is accepted; only null is rejected.
   */
  @NonNull
  public static ActionRestaurantFragmentToMapFragment actionRestaurantFragmentToMapFragment(
      @NonNull EstablishmentDeliveryObject[] establishments, boolean isLocationGranted) {
    return new ActionRestaurantFragmentToMapFragment(establishments, isLocationGranted);
  }

  /**
   * From here to toRateDeliveryFragment, each method delegates to MainNavigationDirections with
   * identical arguments, so these global destinations behave the same as when reached from any
   * other screen.
   */
  @NonNull
  public static NavDirections toMainFragment() {
    return MainNavigationDirections.toMainFragment();
  }

  @NonNull
  public static NavDirections toBonusCard() {
    return MainNavigationDirections.toBonusCard();
  }

  @NonNull
  public static NavDirections toFragmentProfile() {
    return MainNavigationDirections.toFragmentProfile();
  }

  @NonNull
  public static NavDirections toGeneralFragment() {
    return MainNavigationDirections.toGeneralFragment();
  }

  @NonNull
  public static NavDirections toOrdersFragment() {
    return MainNavigationDirections.toOrdersFragment();
  }

  @NonNull
  public static NavDirections toOrdersViewPagerFragment() {
    return MainNavigationDirections.toOrdersViewPagerFragment();
  }

  @NonNull
  public static NavDirections toOrdersViewPagerNavFragment() {
    return MainNavigationDirections.toOrdersViewPagerNavFragment();
  }

  @NonNull
  public static NavDirections toRestaurantsFragment() {
    return MainNavigationDirections.toRestaurantsFragment();
  }

  @NonNull
  public static NavDirections toRestaurantFragment() {
    return MainNavigationDirections.toRestaurantFragment();
  }

  @NonNull
  public static NavDirections toDeliveryFragment() {
    return MainNavigationDirections.toDeliveryFragment();
  }

  @NonNull
  public static NavDirections toPageNotFoundFragment() {
    return MainNavigationDirections.toPageNotFoundFragment();
  }

  @NonNull
  public static NavDirections toFragmentNoInternet() {
    return MainNavigationDirections.toFragmentNoInternet();
  }

  @NonNull
  public static NavDirections toFragmentTechWorks() {
    return MainNavigationDirections.toFragmentTechWorks();
  }

  @NonNull
  public static NavDirections toLoginActivity() {
    return MainNavigationDirections.toLoginActivity();
  }

  @NonNull
  public static NavDirections toPrivateNotificationDetailsFragment() {
    return MainNavigationDirections.toPrivateNotificationDetailsFragment();
  }

  /**
   * Returns the concrete ToProductBottomDialog type and forwards all four values; basketItem is
   * the only one allowed to be null.
   */
  @NonNull
  public static MainNavigationDirections.ToProductBottomDialog toProductBottomDialog(
      @NonNull ProductData product, @Nullable BasketItem basketItem, int position,
      boolean recommended) {
    return MainNavigationDirections.toProductBottomDialog(product, basketItem, position, recommended);
  }

  @NonNull
  public static NavDirections toBasketFragment() {
    return MainNavigationDirections.toBasketFragment();
  }

  @NonNull
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
  }

  @NonNull
  public static NavDirections toDeliveryMapFragment() {
    return MainNavigationDirections.toDeliveryMapFragment();
  }

  @NonNull
  public static NavDirections toCatalogLoaderFragment() {
    return MainNavigationDirections.toCatalogLoaderFragment();
  }

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }

  /**
   * Carries the same argument set as the details action in EstablishmentFragmentDirections but
   * uses its own action id, so the nav graph can route the two sources separately.
   */
  @SuppressWarnings("unchecked")
  public static class ActionRestaurantsFragmentToRestaurantDetailsFragment implements NavDirections {
    /**
     * Keys are the Bundle keys the details destination reads; entries are only added or replaced,
     * never removed.
     */
    private final HashMap arguments = new HashMap<>();

    /**
     * All four keys are stored here, so the later containsKey checks always find them and the
     * getters' unboxing never meets a missing value.
     */
    private ActionRestaurantsFragmentToRestaurantDetailsFragment(boolean isPermissionDenied,
        @NonNull EstablishmentDeliveryObject establishmentResponseObject,
        boolean locationPermission, boolean isSingleEstablishment) {
      this.arguments.put("isPermissionDenied", isPermissionDenied);
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentResponseObject", establishmentResponseObject);
      this.arguments.put("locationPermission", locationPermission);
      this.arguments.put("isSingleEstablishment", isSingleEstablishment);
    }

    @NonNull
    public ActionRestaurantsFragmentToRestaurantDetailsFragment setIsPermissionDenied(
        boolean isPermissionDenied) {
      this.arguments.put("isPermissionDenied", isPermissionDenied);
      return this;
    }

    /**
     * Keeps the non-null rule after construction: a null is rejected with
     * IllegalArgumentException, and the previous value stays in the map.
     */
    @NonNull
    public ActionRestaurantsFragmentToRestaurantDetailsFragment setEstablishmentResponseObject(
        @NonNull EstablishmentDeliveryObject establishmentResponseObject) {
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentResponseObject", establishmentResponseObject);
      return this;
    }

    @NonNull
    public ActionRestaurantsFragmentToRestaurantDetailsFragment setLocationPermission(
        boolean locationPermission) {
      this.arguments.put("locationPermission", locationPermission);
      return this;
    }

    @NonNull
    public ActionRestaurantsFragmentToRestaurantDetailsFragment setIsSingleEstablishment(
        boolean isSingleEstablishment) {
      this.arguments.put("isSingleEstablishment", isSingleEstablishment);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call builds a new Bundle, copying the booleans with putBoolean and the establishment
      // by whichever of Parcelable or Serializable its class implements.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isPermissionDenied")) {
        boolean isPermissionDenied = (boolean) arguments.get("isPermissionDenied");
        __result.putBoolean("isPermissionDenied", isPermissionDenied);
      }
      if (arguments.containsKey("establishmentResponseObject")) {
        EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
        // Decided by the declared class, with Parcelable checked before Serializable. Because the
        // map action below passes an EstablishmentDeliveryObject array to putParcelableArray, the
        // class implements Parcelable, so the putParcelable branch is the one taken.
        if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentResponseObject == null) {
          __result.putParcelable("establishmentResponseObject", (Parcelable) Parcelable.class.cast(establishmentResponseObject));
        } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
          __result.putSerializable("establishmentResponseObject", (Serializable) Serializable.class.cast(establishmentResponseObject));
        } else {
          throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("locationPermission")) {
        boolean locationPermission = (boolean) arguments.get("locationPermission");
        __result.putBoolean("locationPermission", locationPermission);
      }
      if (arguments.containsKey("isSingleEstablishment")) {
        boolean isSingleEstablishment = (boolean) arguments.get("isSingleEstablishment");
        __result.putBoolean("isSingleEstablishment", isSingleEstablishment);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigator resolves this id in the nav graph from the current destination.
      return R.id.action_restaurantsFragment_to_restaurantDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPermissionDenied() {
      return (boolean) arguments.get("isPermissionDenied");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EstablishmentDeliveryObject getEstablishmentResponseObject() {
      return (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
    }

    @SuppressWarnings("unchecked")
    public boolean getLocationPermission() {
      return (boolean) arguments.get("locationPermission");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSingleEstablishment() {
      return (boolean) arguments.get("isSingleEstablishment");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRestaurantsFragmentToRestaurantDetailsFragment that = (ActionRestaurantsFragmentToRestaurantDetailsFragment) object;
      // Compares presence and then value for each argument in declaration order, stopping at the
      // first difference. The establishment is compared with its own equals.
      if (arguments.containsKey("isPermissionDenied") != that.arguments.containsKey("isPermissionDenied")) {
        return false;
      }
      if (getIsPermissionDenied() != that.getIsPermissionDenied()) {
        return false;
      }
      if (arguments.containsKey("establishmentResponseObject") != that.arguments.containsKey("establishmentResponseObject")) {
        return false;
      }
      if (getEstablishmentResponseObject() != null ? !getEstablishmentResponseObject().equals(that.getEstablishmentResponseObject()) : that.getEstablishmentResponseObject() != null) {
        return false;
      }
      if (arguments.containsKey("locationPermission") != that.arguments.containsKey("locationPermission")) {
        return false;
      }
      if (getLocationPermission() != that.getLocationPermission()) {
        return false;
      }
      if (arguments.containsKey("isSingleEstablishment") != that.arguments.containsKey("isSingleEstablishment")) {
        return false;
      }
      if (getIsSingleEstablishment() != that.getIsSingleEstablishment()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Same multiply-by-31 fold over the same fields as equals. For example, with
      // isPermissionDenied true the first step yields 31*1+1 = 32. A non-null establishment hash h
      // then enters as 32*31+h = 992+h.
      __result = 31 * __result + (getIsPermissionDenied() ? 1 : 0);
      __result = 31 * __result + (getEstablishmentResponseObject() != null ? getEstablishmentResponseObject().hashCode() : 0);
      __result = 31 * __result + (getLocationPermission() ? 1 : 0);
      __result = 31 * __result + (getIsSingleEstablishment() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      // Shows the action id and every argument, which is useful in logs when checking what was
      // sent.
      return "ActionRestaurantsFragmentToRestaurantDetailsFragment(actionId=" + getActionId() + "){"
          + "isPermissionDenied=" + getIsPermissionDenied()
          + ", establishmentResponseObject=" + getEstablishmentResponseObject()
          + ", locationPermission=" + getLocationPermission()
          + ", isSingleEstablishment=" + getIsSingleEstablishment()
          + "}";
    }
  }

  /**
   * Action to the map destination with the establishment list and whether location was granted;
   * instances are built only through actionRestaurantFragmentToMapFragment.
   */
  @SuppressWarnings("unchecked")
  public static class ActionRestaurantFragmentToMapFragment implements NavDirections {
    private final HashMap arguments = new HashMap<>();

    /**
     * Both keys go in here, so getArguments always writes both; an empty array passes the null
     * check and is sent as an empty array.
     */
    private ActionRestaurantFragmentToMapFragment(
        @NonNull EstablishmentDeliveryObject[] establishments, boolean isLocationGranted) {
      if (establishments == null) {
        throw new IllegalArgumentException("Argument \"establishments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishments", establishments);
      // The key is the snake_case "is_location_granted" rather than the camelCase property name.
      // getArguments writes the same string, so the receiving side has to read that exact key.
      this.arguments.put("is_location_granted", isLocationGranted);
    }

    /**
     * Replaces the whole array reference; null is refused with IllegalArgumentException, as in the
     * constructor.
     */
    @NonNull
    public ActionRestaurantFragmentToMapFragment setEstablishments(
        @NonNull EstablishmentDeliveryObject[] establishments) {
      if (establishments == null) {
        throw new IllegalArgumentException("Argument \"establishments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishments", establishments);
      return this;
    }

    @NonNull
    public ActionRestaurantFragmentToMapFragment setIsLocationGranted(boolean isLocationGranted) {
      this.arguments.put("is_location_granted", isLocationGranted);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle per call, filled from the current map entries.
      Bundle __result = new Bundle();
      if (arguments.containsKey("establishments")) {
        EstablishmentDeliveryObject[] establishments = (EstablishmentDeliveryObject[]) arguments.get("establishments");
        // putParcelableArray takes a Parcelable array, so this line compiles only because
        // EstablishmentDeliveryObject implements Parcelable.
        __result.putParcelableArray("establishments", establishments);
      }
      if (arguments.containsKey("is_location_granted")) {
        boolean isLocationGranted = (boolean) arguments.get("is_location_granted");
        __result.putBoolean("is_location_granted", isLocationGranted);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigator resolves this id in the nav graph from the current destination to reach the
      // map destination.
      return R.id.action_restaurantFragment_to_mapFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EstablishmentDeliveryObject[] getEstablishments() {
      return (EstablishmentDeliveryObject[]) arguments.get("establishments");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsLocationGranted() {
      // Unboxes without a null check; the constructor always stores this key, so no null reaches
      // the cast.
      return (boolean) arguments.get("is_location_granted");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRestaurantFragmentToMapFragment that = (ActionRestaurantFragmentToMapFragment) object;
      // Compares presence and then value for each argument, then the action id, returning false at
      // the first mismatch.
      if (arguments.containsKey("establishments") != that.arguments.containsKey("establishments")) {
        return false;
      }
      if (getEstablishments() != null ? !getEstablishments().equals(that.getEstablishments()) : that.getEstablishments() != null) {
        return false;
      }
      if (arguments.containsKey("is_location_granted") != that.arguments.containsKey("is_location_granted")) {
        return false;
      }
      if (getIsLocationGranted() != that.getIsLocationGranted()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Arrays.hashCode hashes the elements, so arrays with equal elements in the same order give
      // the same value. For example, an empty array hashes to 1, making this step 31*1+1 = 32.
      __result = 31 * __result + Arrays.hashCode(getEstablishments());
      // With the flag false, the example continues as 32*31+0 = 992 before the action id is folded
      // in.
      __result = 31 * __result + (getIsLocationGranted() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionRestaurantFragmentToMapFragment(actionId=" + getActionId() + "){"
          + "establishments=" + getEstablishments()
          + ", isLocationGranted=" + getIsLocationGranted()
          + "}";
    }
  }
}
