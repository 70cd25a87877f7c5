/*
 * Custom view that draws a vertical marker at its horizontal center: the pointer drawable's bitmap
 * at the top, or a red full-height line when no pointer is set. Text sizes, colors and the pointer
 * come from the LoanAmountSeek styleable attributes. Only the selected paint is built, and it is
 * passed to both drawing steps. Measuring keeps the parent's width and a height large enough for
 * the pointer bitmap plus one line of selected-size text.
 */
package com.draradex.whitecard.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.RequiresApi
import com.draradex.whitecard.R

class LoanAmountSeek : View {

    private var normalPaint: Paint? = null
    /**
     * Built in init, which every constructor calls, so measuring and drawing can use it.
     */
    private lateinit var selectedPaint: Paint
    private var normalTextSize = 12f
    private var selectedTextSize = 12f
    private var normalTextColor = 0
    private var selectedTextColor = 0
    /**
     * Must be a BitmapDrawable when set, because measuring and drawing cast it and would throw for
     * other drawable types.
     */
    private var pointer: Drawable? = null
    private var pointerSpace = 0


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 10 dp in pixels, e.g. 30 at density 3.0. It is repeated in the four-argument constructor
        // because that constructor does not delegate here.
        pointerSpace =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics
            )
                .toInt()
        init(attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        pointerSpace =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics
            )
                .toInt()
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoanAmountSeek)
        // getDimension yields pixels, and the fallbacks 12f and 14f are used as raw pixels, not
        // scaled units.
        normalTextSize = array.getDimension(R.styleable.LoanAmountSeek_normalTextSize, 12f)
        selectedTextSize = array.getDimension(R.styleable.LoanAmountSeek_selectedTextSize, 14f)
        selectedTextColor = array.getColor(
            R.styleable.LoanAmountSeek_selectedTextColor,
            Color.parseColor("#E55A3E")
        )
        normalTextColor =
            array.getColor(R.styleable.LoanAmountSeek_normalTextColor, Color.parseColor("#999999"))
        pointer = array.getDrawable(R.styleable.LoanAmountSeek_pointerDrawable)

        array.recycle()

        selectedPaint = Paint()
        selectedPaint.isAntiAlias = true
        selectedPaint.textSize = selectedTextSize
        selectedPaint.color = selectedTextColor
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = measureWidth(widthMeasureSpec)
        val measuredHeight = measuredHeight(heightMeasureSpec)
        setMeasuredDimension(measureWidth, measuredHeight)
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // Width is the spec size whatever the mode.
        return specSize
    }

    private fun measuredHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var height = 0
        // Height sums the pointer bitmap height and the font line height. For example, a 40 px
        // bitmap with ascent -13 and descent 4 gives 57; a spec size of 50 then returns 57, and a
        // spec size of 100 returns 100.
        pointer?.apply {
            val bitmap = pointer as BitmapDrawable
            height += bitmap.bitmap.height
        }
        val metrics = selectedPaint.fontMetrics
        height += (metrics.descent - metrics.ascent).toInt()
        if (height > specSize) {
            return height
        }
        return specSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMiddleLine(canvas, selectedPaint)
        drawText(canvas, selectedPaint)
    }

    /**
     * 绘制中间线
     */
    private fun drawMiddleLine(canvas: Canvas, paint: Paint) {
        canvas.save()
        if (pointer == null) {
            // These settings stay on the shared selected paint, which drawText receives next.
            paint.strokeWidth = 4f
            paint.color = Color.RED
            canvas.drawLine(
                (width / 2).toFloat(),
                0f,
                (width / 2).toFloat(),
                height.toFloat(),
                paint
            )
        } else {
            val bitmap = pointer as BitmapDrawable
            // Integer halving centers the bitmap, e.g. width 301 and bitmap width 41 give centerX
            // 150 and a left edge of 130.
            val centerX = width / 2
            canvas.drawBitmap(
                bitmap.bitmap,
                (centerX - bitmap.bitmap.width / 2).toFloat(),
                0f,
                paint
            )
        }
        canvas.restore()
    }

    /**
     * 绘制文字
     */
    private fun drawText(canvas: Canvas, paint: Paint) {
        canvas.save()

        pointer?.apply {
            val bitmap = pointer as BitmapDrawable
            // Moves the origin down by the pointer bitmap height, so drawing before restore lands
            // below the pointer.
            canvas.translate(0f, bitmap.bitmap.height.toFloat())
        }

        canvas.restore()

    }

    fun setPoints(loans: List<Int>) {
        invalidate()
    }
}
