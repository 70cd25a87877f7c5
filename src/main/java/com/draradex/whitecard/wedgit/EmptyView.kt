/*
 * Placeholder frame that inflates a layout holding a hint text, hint image and reload button, and
 * toggles between itself and a separately registered content view. A numeric style picks what the
 * placeholder shows: 4 network error, -2 server error, 1 loading, and 2 empty data using the
 * configurable text and image. showEmptyView hides the content, applies a style and shows this
 * view, while showContent does the reverse. The content view must be registered with
 * setWithContentView before either call can hide or show it.
 */
package com.draradex.whitecard.wedgit

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.draradex.whitecard.R

/**
 * 空布局
 */
class EmptyView : FrameLayout {

    var content: View? = null

     /**
      * Read from the hasButton attribute. In styles 1 and 2, false collapses the reload button
      * with GONE, while true keeps its space with INVISIBLE. Styles 4 and -2 show it regardless.
      */
     var hasBtn = true

    /**
     * Defaults for the empty-data style. init replaces the text only with a non-empty attribute
     * and the image only with a non-null one.
     */
    var emptyText: CharSequence = context.getString(R.string.empty_data)

    var emptyImage: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_empty_data)

    /**
     * Starts at 2, so a freshly built view shows the empty-data state.
     */
    var style = 2


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    //返回提示文字的TextView
    val hintText: TextView?
        get() = findViewById(R.id.hintText)


    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflated without attaching and then added, so findViewById on this frame reaches the
        // hint and reload views.
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_view, this, false)
        addView(emptyView)
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        hasBtn = a.getBoolean(R.styleable.EmptyView_hasButton, true)
        val text = a.getString(R.styleable.EmptyView_emptyText)
        if (text != null && text.isNotEmpty()) {
            emptyText = text
        }
        val image = a.getDrawable(R.styleable.EmptyView_emptyImage)
        if (image != null) {
            emptyImage = image
        }
        // Applied after the attributes are read, so the custom text, image and button choice
        // appear in the initial state.
        setEmptyStyle(style)
        a.recycle()
    }


    fun setEmptyStyle(style: Int) {
        this.style = style
        // Any other code is stored but leaves the views as they were.
        when (this.style) {
            // 网络错误
            4 -> {
                findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hintImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hintText).setText(R.string.net_error)
                findViewById<ImageView>(R.id.hintImage).setImageResource(R.drawable.ic_empty_view_net_error)
                findViewById<TextView>(R.id.reload).visibility = View.VISIBLE
            }
            // 服务器错误
            -2 -> {
                findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hintImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hintText).setText(R.string.server_error)
                findViewById<ImageView>(R.id.hintImage).setImageResource(R.drawable.ic_empty_view_service_error)
                findViewById<TextView>(R.id.reload).visibility = View.VISIBLE
            }
            // 加载中
            1 -> {
                findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hintImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hintText).setText(R.string.empty_view_loading_text)
                findViewById<ImageView>(R.id.hintImage).setImageResource(R.drawable.ic_empty_view_loading)
                findViewById<TextView>(R.id.reload).visibility =
                    if (!this.hasBtn) View.GONE else View.INVISIBLE
            }
            // 空数据
            2 -> {
                findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hintImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hintText).text = emptyText
                findViewById<ImageView>(R.id.hintImage).setImageDrawable(emptyImage)
                findViewById<TextView>(R.id.reload).visibility =
                    if (!this.hasBtn) View.GONE else View.INVISIBLE
            }
        }

    }

    /**
     * Only styles 4 and -2 make the reload button visible, so the listener is reachable in those
     * states.
     */
    fun setOnReloadClickListener(l: View.OnClickListener) {
        findViewById<TextView>(R.id.reload).setOnClickListener(l)
    }

    fun setWithContentView(view: View) {
        this.content = view
    }

    fun showContent() {
        visibility = View.GONE
        if (content != null) {
            content!!.visibility = View.VISIBLE
        }
    }

    fun showEmptyView(style: Int) {
        if (content != null) {
            content!!.visibility = View.GONE
        }
        setEmptyStyle(style)
        visibility = View.VISIBLE
    }


}
