// Stand-in for PictureSelector (com.luck.picture.lib, not served): opens the device's gallery or camera
// with a plain intent and reads the chosen files back from the result.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return new PictureSelectionModel(activity, fragment, intent);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, fragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(new LocalMedia(clip.getItemAt(i).getUri().getPath()));
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            result.add(new LocalMedia(uri.getPath()));
        }
        return result;
    }

    public static final class PictureSelectionModel {
        private final Activity activity;
        private final Fragment fragment;
        private final Intent intent;

        PictureSelectionModel(Activity activity, Fragment fragment, Intent intent) {
            this.activity = activity;
            this.fragment = fragment;
            this.intent = intent;
        }

        public PictureSelectionModel maxSelectNum(int max) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            return this;
        }

        public PictureSelectionModel compress(boolean compress) {
            return this;
        }

        public PictureSelectionModel isGif(boolean gif) {
            return this;
        }

        public void forResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
