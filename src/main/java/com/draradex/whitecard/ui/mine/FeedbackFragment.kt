/*
 * Collects a feedback message and up to three gallery images, then posts them as one multipart
 * request. Picks arrive in onActivityResult and are appended to imageList, the same list the
 * adapter draws from, so a notify redraws the thumbnails and the add slot. On success the form is
 * cleared and the screen closes. The pending request is kept so that destroying the view can
 * cancel it.
 */
package com.draradex.whitecard.ui.mine

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.network.HttpHelper
import com.draradex.permission.Permission
import com.draradex.whitecard.R
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.MedialType
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.fragment_feedback.*

import okhttp3.MediaType
import okhttp3.RequestBody

class FeedbackFragment : UniqueActivity.UniFragment() {

    private val contentLimit = 100

    /**
     * Maximum number of images; the picker only offers the slots that are left.
     */
    private val imageLimit = 3

    /**
     * Paths to upload, holding the compressed path when the picker compressed the image. The
     * adapter holds this same list, so it is changed in place.
     */
    private var imageList: ArrayList<String> = arrayListOf()

    /**
     * Source paths of accepted picks, used to skip repeats and to count used slots; each accepted
     * pick adds one entry here and one to imageList.
     */
    private var originImage: ArrayList<String> = arrayListOf()

    lateinit var feedbackImageAdapter: FeedbackImageAdapter

    /**
     * Captured on subscription so that onDestroyView can cancel an unfinished submit.
     */
    private var feedbackDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val activity = activity as? BaseActivity
        activity?.initPermissionGlobalConfigCallback()

        //统计字数
        contentNum.text = getString(R.string.x_sprit_x, 0, contentLimit)

        //当前张数
        imageNum.text = getString(R.string.x_sprit_x, 0, imageLimit)

        //图片
        recycleView.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
        feedbackImageAdapter = FeedbackImageAdapter(imageList)
        // Only the empty add slot calls this, which opens the picker.
        feedbackImageAdapter.onItemClickListener = object : FeedbackImageAdapter.OnItemClickListener {
            override fun onItemClick() {
                openPicSelector()
            }
        }
        recycleView.adapter = feedbackImageAdapter

        //限制输入
        content.filters = arrayOf(InputFilter.LengthFilter(contentLimit))
        content.addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Fills the two-number format, so 37 typed characters gives 37 and 100.
                contentNum.text = getString(R.string.x_sprit_x, s?.length, contentLimit)
                submit.isEnabled = (s?.isNotEmpty() == true)
            }
        })

        //提交按钮
        submit.setOnClickListener { feedback() }
    }

    /**
     * Allows only the remaining slots, so with 1 image held the picker offers 3 minus 1, which is
     * 2. Results come back in onActivityResult under CHOOSE_REQUEST.
     */
    @Permission(permissions = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE])
    private fun openPicSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(imageLimit - originImage.size)
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif true or false
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun feedback() {
        // Each non-empty path becomes one file part. The key embeds a filename attribute after the
        // part name, so two files with the same name share a key and the later one replaces the
        // earlier.
        val fileMap = HashMap<String, RequestBody>()
        for (imagePath in imageList) {
            if (imagePath.isNotEmpty()) {
                val file = File(imagePath) //生成文件
                fileMap["files\"; filename=\"" + file.name] =
                        RequestBody.create(MedialType.MULTIPART_FORM_DATA, file)
            }
        }
        // The trimmed message goes as its own body. The call runs on a new thread and delivers on
        // the main thread so its callbacks can touch views.
        HttpHelper.getInstance().getApi(Api::class.java).feedBack(
                RequestBody.create(MediaType.parse(""), content.text.toString().trim()), fileMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        feedbackDisposable = d
                    }

                    // Both lists are cleared together so they stay in step.
                    override fun onSuccess(data: Any) {
                        content.setText("")
                        originImage.clear()
                        imageList.clear()
                        ToastUtil.showToast(R.string.upload_success)
                        finish()
                    }

                    override fun postLoadState(loadState: Int) {
                        (activity as? BaseActivity)?.changeNetLoadState(loadState)
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels an unfinished submit so its callbacks stop once the views are gone.
        feedbackDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == RESULT_OK -> when {
                requestCode == PictureConfig.CHOOSE_REQUEST -> {// 图片选择
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        // Repeats are found by source path, not by the stored path. With one image
                        // held and two picked, one of them a repeat, the counter goes from 1 to 2.
                        if (originImage.contains(media.path)) continue
                        originImage.add(media.path)
                        if (media.isCompressed) {
                            imageList.add(media.compressPath)
                        } else {
                            imageList.add(media.path)
                        }
                    }
                    imageNum.text = getString(R.string.x_sprit_x, imageList.size, imageLimit)
                    feedbackImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
