/*
 * Photographs both sides of an identity card, sends each photo to IdentifyAuthViewModel for
 * recognition, fills the form from the front result and submits the collected identity data. A tap
 * on either image sets imageType and opens the camera. onActivityResult stores the shot in
 * imagePath and calls auth with "front" or "back". The frontIDCardAuth observer then reads
 * imageType again to decide which side the result belongs to. Because imageType and imagePath are
 * shared between request and result, only one capture should be in flight at a time.
 * checkSubmitEnable gates the submit button on the form fields and on both accepted images.
 */
package com.draradex.whitecard.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.permission.Permission
import com.draradex.whitecard.R
import com.draradex.whitecard.model.IDCardAuthData
import com.draradex.whitecard.model.local.IdentifyAuth
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.IdentifyAuthViewModel

class IdentifyAuthFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    private lateinit var identifyAuthViewModel: IdentifyAuthViewModel

    /**
     * Accumulates the submitted record: validation comes from the back-side recognition, and name,
     * ID number and address are copied from the fields at submit time.
     */
    private var identifyAuth = IdentifyAuth()
    /**
     * Path of the most recent capture. It is copied into frontImagePath or backImagePath only once
     * a recognition result for it is accepted.
     */
    private var imagePath = ""
    private var frontImagePath = ""
    private var backImagePath = ""
    /**
     * 1 means front, 2 means back. It is set before the camera opens and read both in
     * onActivityResult and in the recognition observer, so it must not change between a capture
     * and its result.
     */
    private var imageType = 1

    @FilterFastClick
    @Permission(permissions = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.frontImage -> {
                imageType = 1
                PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.backImage -> {
                imageType = 2
                PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.submit -> {
                // Values are read from the fields rather than from the recognition data, so manual
                // edits made after a scan are what gets saved.
                identifyAuth.name = requireView().findViewById<TextView>(R.id.name).text.toString().trim()
                identifyAuth.idcardNum = requireView().findViewById<TextView>(R.id.idCard).text.toString().trim()
                identifyAuth.idcardAddress = requireView().findViewById<TextView>(R.id.address).text.toString().trim()
                // The outcome comes back through saveIdCardInfoState, observed in
                // onPostActivityCreated.
                identifyAuthViewModel.idCardInfoSave(identifyAuth)
            }
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_identify_auth, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        identifyAuthViewModel = ViewModelProviders.of(this).get(IdentifyAuthViewModel::class.java)
        // Forwards the view model's load state to the host only when the host is a BaseActivity;
        // otherwise the state is dropped.
        identifyAuthViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                val activity = this@IdentifyAuthFragment.activity
                if (activity is BaseActivity) {
                    activity.changeNetLoadState(loadState)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.frontImage)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.backImage)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.submit)
            .setOnClickListener(this)
        (activity as? BaseActivity)?.initPermissionGlobalConfigCallback()

        // One watcher is shared by all three fields, so editing any of them re-evaluates whether
        // submit is allowed.
        val validationWatcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }
        }

        requireView().findViewById<TextView>(R.id.name)
            .addTextChangedListener(validationWatcher)
        requireView().findViewById<TextView>(R.id.idCard)
            .addTextChangedListener(validationWatcher)
        requireView().findViewById<TextView>(R.id.address)
            .addTextChangedListener(validationWatcher)

        identifyAuthViewModel.saveIdCardInfoState
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(success: Boolean?) {
                    // Only a true value shows the success toast and closes the screen; false
                    // leaves the form open for another attempt.
                    if (success!!) {
                        ToastUtil.showToast(R.string.upload_success)
                        finish()
                    }
                }

            })

        identifyAuthViewModel.frontIDCardAuth.observe(this, object : Observer<IDCardAuthData> {
            override fun onChanged(data: IDCardAuthData?) {
                if (data != null) {
                    // The view model reports both sides through the same LiveData, so imageType is
                    // the only thing that tells them apart. A front result overwrites anything
                    // already typed in the three fields.
                    when (imageType) {
                        1 -> {
                            requireView().findViewById<TextView>(R.id.name)
                                .text = data.name
                            requireView().findViewById<TextView>(R.id.idCard)
                                .text = data.idcard
                            requireView().findViewById<TextView>(R.id.address)
                                .text = data.address
                            frontImagePath = imagePath
                            requireView().findViewById<TextView>(R.id.uploadFrontHint)
                                .visibility = View.GONE
                            Glide.with(this@IdentifyAuthFragment)
                                .load(imagePath)
                                .into(requireView().findViewById<ImageView>(R.id.frontImage))
                            checkSubmitEnable()
                        }
                        2 -> {
                            // Ignore the result when any part of the validity period is blank
                            val split = data.validate.split("-")
                            for (s in split) {
                                if (s.isBlank()) return
                            }

                            identifyAuth.validation = data.validate
                            backImagePath = imagePath
                            requireView().findViewById<TextView>(R.id.uploadBackHint)
                                .visibility = View.GONE

                            Glide.with(this@IdentifyAuthFragment)
                                .load(imagePath)
                                .into(requireView().findViewById<ImageView>(R.id.backImage))

                            checkSubmitEnable()
                        }
                    }
                }
            }
        })
    }

    private fun checkSubmitEnable() {
        var enable = requireView().findViewById<TextView>(R.id.name)
            .text.toString().trim().isNotEmpty()
        enable = enable && requireView().findViewById<TextView>(R.id.idCard)
            .text.toString().trim().isNotEmpty()
        enable = enable && requireView().findViewById<TextView>(R.id.address)
            .text.toString().trim().isNotEmpty()
        // Submit needs both images accepted and a non-empty validation. A back image whose
        // validity period was rejected therefore keeps the button disabled even when all fields
        // are filled.
        enable = enable && (frontImagePath.isNotEmpty() && backImagePath.isNotEmpty() && identifyAuth.validation.isNotEmpty())
        requireView().findViewById<TextView>(R.id.submit)
            .isEnabled = enable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selected item is used, since each camera launch captures a single
            // photo.
            val selectedImageList = PictureSelector.obtainMultipleResult(data)
            imagePath = selectedImageList[0].path
            // The side label sent for recognition is derived from the same imageType that the
            // observer later uses to route the result.
            identifyAuthViewModel.auth(if (imageType == 1) "front" else "back", imagePath)
        }
    }
}
