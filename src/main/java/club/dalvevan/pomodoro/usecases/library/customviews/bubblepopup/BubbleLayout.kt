/*
 * Paints a filled bubble behind the frame's children. Each onDraw rebuilds one path from the
 * current size: a rounded box over the upper part, plus a triangle in the bottom strip that the
 * constructor reserves as padding.
 */
package club.dalvevan.pomodoro.usecases.library.customviews.bubblepopup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import club.dalvevan.pomodoro.R

/**
 * A frame drawn as a speech bubble: a rounded box with a small arrow under its middle. The arrow's
 * height is kept free below the content by extra bottom padding.
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val arrowHeight = 8 * density
    private val cornerRadius = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bubbleBackground)
        style = Paint.Style.FILL
    }
    private val path = Path()
    private val box = RectF()

    init {
        // A FrameLayout skips onDraw by default; without this call the bubble would never be
        // painted.
        setWillNotDraw(false)
        // This adds to any padding from XML, but padding set later from code replaces it and lets
        // content run over the arrow.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        // The box stops arrowHeight above the bottom edge, so the triangle below it fits inside
        // the view.
        box.set(0f, 0f, width.toFloat(), height - arrowHeight)
        path.reset()
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW)
        val middle = width / 2f
        // The triangle's base is twice arrowHeight wide and centred: a 200 px wide view at density
        // 2 gives a base from x 84 to x 116, with its tip at x 100 on the bottom edge.
        path.moveTo(middle - arrowHeight, box.bottom)
        path.lineTo(middle, height.toFloat())
        path.lineTo(middle + arrowHeight, box.bottom)
        path.close()
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
