package club.dalvevan.pomodoro.view.fragments

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.Navigation
import club.dalvevan.pomodoro.R

/**
 * Sets up the screen toolbar of layout_toolbar found inside a screen's view.
 */
interface Toolbar {

    /**
     * Shows [title]; the back button (navigating up) when [isWithBackBtn]; the search field when
     * [isWithSearch]; the city selector when [isWithGeoSelector]; the right button with
     * [rightDrawableId] running [onRightBtnClick] when an icon is given.
     */
    fun initToolbar(
        viewRoot: View,
        title: String,
        isWithSearch: Boolean = false,
        isWithBackBtn: Boolean = false,
        onRightBtnClick: (() -> Unit)? = null,
        @DrawableRes rightDrawableId: Int? = null,
        isWithGeoSelector: Boolean = false
    ) {
        viewRoot.findViewById<AppCompatTextView>(R.id.toolbar_title)?.apply {
            text = title
            // The search field takes the title's place.
            visibility = if (isWithSearch) View.GONE else View.VISIBLE
        }

        viewRoot.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)?.apply {
            visibility = if (isWithBackBtn) View.VISIBLE else View.GONE
            setOnClickListener { Navigation.findNavController(it).navigateUp() }
        }

        viewRoot.findViewById<AppCompatEditText>(R.id.toolbar_search_et)?.visibility =
            if (isWithSearch) View.VISIBLE else View.GONE

        viewRoot.findViewById<AppCompatTextView>(R.id.toolbar_geo_selector)?.visibility =
            if (isWithGeoSelector) View.VISIBLE else View.GONE

        viewRoot.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)?.apply {
            if (rightDrawableId != null) {
                setImageResource(rightDrawableId)
                visibility = View.VISIBLE
                setOnClickListener { onRightBtnClick?.invoke() }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The toolbar of this view with a back button, [title] and, when [rightIcon] is given, a right
     * button running [action].
     */
    fun View?.initToolbar(
        title: String,
        action: (() -> Unit)? = null,
        @DrawableRes rightIcon: Int? = null
    ) {
        val viewRoot = this ?: return
        initToolbar(
            viewRoot,
            title,
            isWithBackBtn = true,
            onRightBtnClick = action,
            rightDrawableId = rightIcon
        )
    }
}
