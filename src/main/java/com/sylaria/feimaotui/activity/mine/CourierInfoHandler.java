/*
 * Applies courier profile data on the handler's thread. Message 2 is sent after
 * CourierInfoLoadTask has fetched courierData; it fills the text views and starts AvatarLoadTask.
 * That task's message 1 then puts faceBitmap into faceView. Other message codes are ignored.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;

class CourierInfoHandler extends Handler {
    final KuaiDiRen_Information activity;

    CourierInfoHandler(KuaiDiRen_Information activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.faceView.setImageBitmap(activity.faceBitmap);
                break;
            case 2:
                System.out.println(activity.faceUrl);
                // The literal string null marks a missing face, which is replaced by a default
                // image path before loading.
                if (!"null".equals(activity.faceUrl)) {
                    new Thread(new AvatarLoadTask(activity)).start();
                } else {
                    activity.faceUrl = "images/moren.jpg";
                    new Thread(new AvatarLoadTask(activity)).start();
                }
                String signature = activity.courierData.getSignature();
                String occupation = activity.courierData.getOccupation();
                // The same null-string rule applies to signature and occupation, each of which is
                // replaced by fallback text.
                String userSignature = "null".equals(signature) ? "这个家伙很懒,什么都没有留下！" : signature;
                String userOccupation = "null".equals(occupation) ? "无职业" : occupation;
                activity.nickNameView.setText(activity.courierData.getNickName());
                activity.signatureView.setText(userSignature);
                activity.phoneView.setText(activity.courierData.getPhone());
                activity.jobView.setText(userOccupation);
                // A points suffix is appended, e.g. an integral of 120 shows as 120分.
                activity.integralView.setText(activity.courierData.getIntegral() + "分");
                break;
            default:
                break;
        }
    }
}
