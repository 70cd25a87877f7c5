/*
 * Lets the user type up to 100 characters of feedback and attach up to three images, then shows a
 * toast and closes. Paths picked in the picture selector arrive in onActivityResult and are added
 * to imageList. The adapter shares imageList by reference, so each change here is followed by
 * notifyDataSetChanged. originImage records the original paths, both to skip repeats and to limit
 * how many more the selector allows. Submit is enabled only while the text is non-empty.
 */
package com.draradex.huojiebao.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.permission.Permission

import kotlinx.android.synthetic.main.hjb_fragment_feedback.*

class FeedbackFragment : UniqueActivity.UniFragment() {

    // Paths shown in the grid, using the compressed path when the selector compressed an image.
    private var imageList = arrayListOf<String>()
    // Original paths of every picked image, used to skip repeats and to work out how many more may
    // be picked.
    private var originImage = arrayListOf<String>()
    private val contentLimit = 100
    private val imageLimit = 3
    lateinit var feedbackImageAdapter: FeedbackImageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstnceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_feedback, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        contentNum.text = "0/${contentLimit}"
        imageNum.text = "0/$imageLimit"

        recycleView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        // The adapter keeps this same list instance, so later adds and clears here show up after
        // notifyDataSetChanged.
        feedbackImageAdapter = FeedbackImageAdapter(imageList)
        feedbackImageAdapter.onItemClickListener = object : FeedbackImageAdapter.OnItemClickListener {
            override fun onItemClick() {
                openPicSelector()
            }
        }
        recycleView.adapter = feedbackImageAdapter

        // The length filter caps input at contentLimit, so the counter stops at 100/100; typing
        // five characters shows 5/100 and enables submit.
        content.filters = arrayOf(InputFilter.LengthFilter(contentLimit))
        content.addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                contentNum.text = "${s?.length}/$contentLimit"
                submit.isEnabled = s != null && s.isNotEmpty()
            }
        })

        submit.setOnClickListener {
            feedback()
        }
    }

    @Permission(permissions = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE])
    private fun openPicSelector() {
        // With one image already picked, the selector allows 3 - 1 = 2 more.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(imageLimit - originImage.size)
                .compress(true)
                .isGif(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun feedback() {
        content.setText("")
        imageList.clear()
        feedbackImageAdapter.notifyDataSetChanged()
        ToastUtil.showToast("反馈成功")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            PictureSelector.obtainMultipleResult(data).forEach {
                // Already picked paths are skipped, so choosing the same image again does not add
                // a second cell.
                if (!originImage.contains(it.path)) {
                    originImage.add(it.path)
                    if (it.isCompressed) {
                        imageList.add(it.compressPath)
                    } else {
                        imageList.add(it.path)
                    }
                }
            }
            imageNum.text = "${imageList.size}/$imageLimit"
            feedbackImageAdapter.notifyDataSetChanged()
        }
    }

}
