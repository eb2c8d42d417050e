/*
 * Builds the navigation requests that the establishment screen hands to the Navigation component.
 * One static factory creates a typed action to the details destination, and the other methods
 * return the app-wide actions from MainNavigationDirections unchanged. The typed action keeps its
 * four arguments in a map that the constructor fills and the chained setters overwrite. The
 * navigator then calls getActionId for the target and getArguments to turn that map into a Bundle.
 * The getters, equals, hashCode and toString all read back from the same map, so a value set once
 * is seen the same way by each of them.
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
import java.util.HashMap;

/**
 * Holds only static methods; the private constructor stops instances, so callers use the factory
 * methods directly.
 */
public class EstablishmentFragmentDirections {
  private EstablishmentFragmentDirections() {
  }

  /**
   * Entry point for the details action. All four values are required up front, and the constructor
   * rejects a null establishment with IllegalArgumentException before any navigation happens.
   */
  @NonNull
  public static ActionRestaurantFragmentToRestaurantDetailsFragment actionRestaurantFragmentToRestaurantDetailsFragment(
      boolean isPermissionDenied,
      @NonNull EstablishmentDeliveryObject establishmentResponseObject,
      boolean locationPermission, boolean isSingleEstablishment) {
    return new ActionRestaurantFragmentToRestaurantDetailsFragment(isPermissionDenied, establishmentResponseObject, locationPermission, isSingleEstablishment);
  }

  /**
   * Each method from here to toRateDeliveryFragment forwards to MainNavigationDirections with the
   * same arguments. The action id and Bundle therefore come from that class and match what any
   * other screen sends for the same global destination.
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
   * Unlike the argument-free global actions, this returns the concrete
   * MainNavigationDirections.ToProductBottomDialog type, passing product, the nullable basketItem,
   * position and recommended through untouched.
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
   * Mutable NavDirections for the details destination; instances come only from the outer factory
   * because the constructor is private.
   */
  @SuppressWarnings("unchecked")
  public static class ActionRestaurantFragmentToRestaurantDetailsFragment implements NavDirections {
    /**
     * Raw map from Bundle key to boxed value. The key strings here must match the ones
     * getArguments writes and the destination reads, and no code in this class removes an entry.
     */
    private final HashMap arguments = new HashMap<>();

    /**
     * Puts all four keys, so for any instance the later containsKey checks in this class find
     * every argument present. An exception from the null check discards the object, so it is never
     * seen half-filled.
     */
    private ActionRestaurantFragmentToRestaurantDetailsFragment(
        boolean isPermissionDenied,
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

    /**
     * Each setter overwrites one entry and returns this, so calls chain, e.g.
     * factory(...).setLocationPermission(true).setIsSingleEstablishment(false).
     */
    @NonNull
    public ActionRestaurantFragmentToRestaurantDetailsFragment setIsPermissionDenied(
        boolean isPermissionDenied) {
      this.arguments.put("isPermissionDenied", isPermissionDenied);
      return this;
    }

    @NonNull
    public ActionRestaurantFragmentToRestaurantDetailsFragment setEstablishmentResponseObject(
        @NonNull EstablishmentDeliveryObject establishmentResponseObject) {
      // Same null guard as the constructor, so the map never holds null for the establishment and
      // getEstablishmentResponseObject keeps its NonNull promise; on rejection the previous value
      // stays.
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentResponseObject", establishmentResponseObject);
      return this;
    }

    @NonNull
    public ActionRestaurantFragmentToRestaurantDetailsFragment setLocationPermission(
        boolean locationPermission) {
      this.arguments.put("locationPermission", locationPermission);
      return this;
    }

    @NonNull
    public ActionRestaurantFragmentToRestaurantDetailsFragment setIsSingleEstablishment(
        boolean isSingleEstablishment) {
      this.arguments.put("isSingleEstablishment", isSingleEstablishment);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on each call, so a later setter call does not change a Bundle already
      // returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isPermissionDenied")) {
        boolean isPermissionDenied = (boolean) arguments.get("isPermissionDenied");
        __result.putBoolean("isPermissionDenied", isPermissionDenied);
      }
      if (arguments.containsKey("establishmentResponseObject")) {
        EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
        // The branch is chosen from the declared class, not the instance. If
        // EstablishmentDeliveryObject implements Parcelable it is written with putParcelable,
        // otherwise with putSerializable if it is Serializable. A class that is neither throws
        // UnsupportedOperationException when navigation asks for the arguments.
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
      // The navigator resolves this id in the nav graph from the current destination to find the
      // details destination.
      return R.id.action_restaurantFragment_to_restaurantDetailsFragment;
    }

    /**
     * Unboxes the stored Boolean without a null check; this works because the constructor always
     * stores this key, and a missing entry would make the cast throw NullPointerException.
     */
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
      ActionRestaurantFragmentToRestaurantDetailsFragment that = (ActionRestaurantFragmentToRestaurantDetailsFragment) object;
      // For each argument, presence is compared first and then the value. Since all keys are
      // always present, the value checks decide in practice. Two distinct instances with an equal
      // establishment and the same three flags compare equal.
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
      // Both sides are the same class, as checked above, and the id is a constant, so this check
      // cannot fail here; it keeps the id covered by both equals and hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Folds the fields in the same order as equals, multiplying by 31 each step, with a false
      // flag adding 0 and a true flag adding 1. For example, isPermissionDenied true gives 31*1+1
      // = 32 after this step. With all flags false and establishment hash h, the result is
      // 29791*(961+h)+actionId, wrapping on int overflow.
      __result = 31 * __result + (getIsPermissionDenied() ? 1 : 0);
      __result = 31 * __result + (getEstablishmentResponseObject() != null ? getEstablishmentResponseObject().hashCode() : 0);
      __result = 31 * __result + (getLocationPermission() ? 1 : 0);
      __result = 31 * __result + (getIsSingleEstablishment() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      // Lists the id and all four values; the establishment part uses that class's own toString.
      return "ActionRestaurantFragmentToRestaurantDetailsFragment(actionId=" + getActionId() + "){"
          + "isPermissionDenied=" + getIsPermissionDenied()
          + ", establishmentResponseObject=" + getEstablishmentResponseObject()
          + ", locationPermission=" + getLocationPermission()
          + ", isSingleEstablishment=" + getIsSingleEstablishment()
          + "}";
    }
  }
}
