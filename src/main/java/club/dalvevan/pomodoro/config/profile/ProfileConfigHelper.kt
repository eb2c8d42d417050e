package club.dalvevan.pomodoro.config.profile

import android.app.Activity

import androidx.annotation.RawRes

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.config.ProfileItemType
import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.usecases.library.customviews.profile.view.ProfileItemData

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds the fields of the user data form from the config and the loaded user data, and checks
 * the values entered in them. One instance is shared by the form and UserDataViewModel.
 */
@Singleton
class ProfileConfigHelper @Inject constructor(
    private val configHelper: ConfigHelper
) {

    private var items: List<ProfileItemData> = emptyList()

    /**
     * Builds the fields: those of list, or else those the config file names (its registration
     * items when isRegistration, its profile's editable items otherwise). Values come from
     * userData (the loaded user data); with mergeWithFile the values already entered in the
     * current fields are kept instead.
     */
    fun createConfigFromFile(
        activity: Activity,
        userData: UserDataObjectResponse?,
        cities: List<CityObject>,
        isRegistration: Boolean,
        @RawRes configRes: Int? = null,
        list: ArrayList<ProfileItemType>? = null,
        mergeWithFile: Boolean = false
    ) {
        val types: List<ProfileItemType> = list ?: configRes?.let {
            val screens = configHelper.readConfig(it).pages.viewsConfig
            if (isRegistration) screens.registration.editable else screens.profile.editable
        } ?: emptyList()

        val previous = items
        items = types.distinct().map { type ->
            val entered = if (mergeWithFile) previous.firstOrNull { it.type == type }?.value else null
            createItem(activity, type, entered ?: valueOf(type, userData), cities)
        }
    }

    fun getProfileItemDataList(): List<ProfileItemData> = items

    /**
     * The fields now shown by the form, whose values validate checks.
     */
    fun setLayout(items: List<ProfileItemData>) {
        this.items = items
    }

    fun validate(): Boolean = items.all { it.isValid }

    /**
     * The value entered for the field, null when the form has no such field or it is empty.
     */
    fun getValue(type: ProfileItemType): String? =
        items.firstOrNull { it.type == type }?.value?.takeIf { it.isNotBlank() }

    private fun createItem(
        activity: Activity,
        type: ProfileItemType,
        value: String?,
        cities: List<CityObject>
    ): ProfileItemData = when (type) {
        ProfileItemType.FIRST_NAME ->
            ProfileItemData(type, activity.getString(R.string.profile_first_name), value)
        ProfileItemType.LAST_NAME ->
            ProfileItemData(type, activity.getString(R.string.profile_last_name), value)
        // A city can only be required while there are cities to choose from.
        ProfileItemType.CITY -> ProfileItemData(
            type,
            activity.getString(R.string.profile_city),
            value?.takeIf { id -> cities.any { it.id == id } },
            cities.map { it.id to it.cityName },
            required = cities.isNotEmpty()
        )
    }

    private fun valueOf(type: ProfileItemType, userData: UserDataObjectResponse?): String? = when (type) {
        ProfileItemType.FIRST_NAME -> userData?.firstName
        ProfileItemType.LAST_NAME -> userData?.lastName
        ProfileItemType.CITY -> userData?.cityId
    }
}
