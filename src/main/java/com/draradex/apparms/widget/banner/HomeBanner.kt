package com.draradex.apparms.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

/**
 * 首页轮播图：每页一张图，点击回调 OnBannerClickListener
 */
class HomeBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private val banners = arrayListOf<Banner>()
    private var onBannerClickListener: OnBannerClickListener? = null

    init {
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = banners.size

            override fun isViewFromObject(view: View, any: Any): Boolean = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val banner = banners[position]
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setOnClickListener { onBannerClickListener?.onBannerClick(banner) }
                Glide.with(image).load(banner.getImageUrl()).into(image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }

            override fun getItemPosition(any: Any): Int = POSITION_NONE
        }
    }

    fun setHomeAdvertisement(list: List<Banner>) {
        banners.clear()
        banners.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun setOnBannerClickListener(l: OnBannerClickListener) {
        onBannerClickListener = l
    }

    interface OnBannerClickListener {
        fun onBannerClick(information: Banner)
    }
}
