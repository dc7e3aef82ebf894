/*
 * Handles the choice in the photo-source dialog of ApplyCourierA and then closes that dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * 上传照片的方式：0 选择本地图片，1 拍照
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {

    final ApplyCourierA activity;

    PhotoSourceListener(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 counts as the camera choice.
        if (which == 0) {
            activity.pickPhotoFromGallery();
        } else {
            activity.capturePhoto();
        }
        // Closed after either choice, so the dialog never stays open once an option is picked.
        activity.dialog.dismiss();
    }
}
