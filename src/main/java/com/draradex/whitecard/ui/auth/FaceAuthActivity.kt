package com.draradex.whitecard.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.draradex.apparms.utils.ToastUtil
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.viewmodel.FaceAuthViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * 人脸识别：拍一张照片上传
 */
class FaceAuthActivity : BaseActivity(), View.OnClickListener {

    private lateinit var faceAuthViewModel: FaceAuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_auth)
        faceAuthViewModel = ViewModelProviders.of(this).get(FaceAuthViewModel::class.java)
        faceAuthViewModel.authResult.observe(this, Observer {
            if (it == true) {
                ToastUtil.showToast(R.string.face_auth_success)
                finish()
            }
        })
        findViewById<View>(R.id.takePhoto).setOnClickListener(this)
    }

    @FilterFastClick
    override fun onClick(v: View) {
        if (v.id == R.id.takePhoto) {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val path = PictureSelector.obtainMultipleResult(data).firstOrNull()?.path ?: return
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.faceImage))
            faceAuthViewModel.userFaceAuth(path)
        }
    }
}
