// Stand-in for com.eatery.lib.view.AnimationIcon (an animated-icon view of an outside library, not
// served here): a Lottie view whose layers named after the keys of defaultColorsMap are painted
// in the mapped colours.
package com.eatery.lib.view

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Plays a Lottie icon; each time an animation is loaded, its layers named like a key of
 * [defaultColorsMap] ("Accent", "Text", ...) get the colour resource mapped to that key.
 */
class AnimationIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    init {
        addLottieOnCompositionLoadedListener {
            defaultColorsMap.forEach { (layerName, colorRes) ->
                val filter = SimpleColorFilter(ContextCompat.getColor(context, colorRes))
                addValueCallback(
                    KeyPath("**", layerName, "**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback<ColorFilter>(filter)
                )
            }
        }
    }

    companion object {
        /**
         * Layer name to colour resource, set once by the app at start.
         */
        @JvmStatic
        var defaultColorsMap: HashMap<String, Int> = hashMapOf()
    }
}
