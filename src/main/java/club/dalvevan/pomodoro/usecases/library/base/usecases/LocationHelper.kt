package club.dalvevan.pomodoro.usecases.library.base.usecases

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Asks the fused location provider of Play services for the device location on behalf of a
 * fragment.
 */
class LocationHelper {

    /**
     * With a location permission granted, [onPermissionGranted] runs and the last known location
     * (or, when the device has none cached, a fresh one) is posted to [locationResult] and passed
     * to [onLocationReceived]; a failed or empty lookup runs [onLocationFailed]. Without any
     * location permission only [onPermissionRequired] runs, so the caller can ask for it.
     */
    fun requestLocation(
        fragment: Fragment,
        locationResult: MutableLiveData<in Location>,
        onLocationReceived: ((Location) -> Unit)?,
        onPermissionGranted: (() -> Unit)?,
        onLocationFailed: (() -> Unit)?,
        onPermissionRequired: (() -> Unit)?
    ) {
        val context = fragment.context ?: return
        if (!hasLocationPermission(context)) {
            onPermissionRequired?.invoke()
            return
        }
        onPermissionGranted?.invoke()
        fetchLocation(context, { location ->
            locationResult.value = location
            onLocationReceived?.invoke(location)
        }, { onLocationFailed?.invoke() })
    }

    private fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun fetchLocation(context: Context, onSuccess: (Location) -> Unit, onFailure: () -> Unit) {
        val client = LocationServices.getFusedLocationProviderClient(context)
        client.lastLocation
            .addOnSuccessListener { lastLocation: Location? ->
                if (lastLocation != null) {
                    onSuccess(lastLocation)
                } else {
                    client.getCurrentLocation(
                        Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                        CancellationTokenSource().token
                    ).addOnSuccessListener { currentLocation: Location? ->
                        if (currentLocation != null) onSuccess(currentLocation) else onFailure()
                    }.addOnFailureListener { onFailure() }
                }
            }
            .addOnFailureListener { onFailure() }
    }
}
