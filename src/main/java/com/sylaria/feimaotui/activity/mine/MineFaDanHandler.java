/*
 * Applies the results of the published-orders tasks on the handler's thread. A what 1 message from
 * LoadHelpSendTask shows the send list and adds an empty-state image. A what 3 message from
 * ParseCoordinatesTask opens the route map. Any other what, which is 2 from LoadBidTasksTask,
 * shows the buy list. The adapters and coordinates are fields that the tasks fill before posting,
 * so this handler only reads them.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;

class MineFaDanHandler extends Handler {
    final MineFaDanA activity;

    MineFaDanHandler(MineFaDanA activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.pd.dismiss();
            activity.listView.setAdapter(activity.sendAdapter);
            // A new image view is built and added to the list's parent on every what 1 message. It
            // starts as GONE, and setEmptyView lets the list show it only while the adapter has no
            // rows.
            ImageView kongImageView = new ImageView(activity);
            kongImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            kongImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            kongImageView.setImageResource(R.drawable.kong);
            kongImageView.setVisibility(View.GONE);
            ((ViewGroup)activity.listView.getParent()).addView(kongImageView);
            activity.listView.setEmptyView(kongImageView);


        } else if(msg.what == 3){
            // Reads pointLat and pointLng, which ParseCoordinatesTask sets just before it sends
            // what 3.
            BaseMapDemo.showRoute(activity, activity.startLat, activity.startLng, activity.endLat, activity.endLng, activity.pointLat, activity.pointLng);

        }else {
            // Reached for every what other than 1 and 3, so a new message code would also fall
            // into the buy-list branch.
            activity.pd.dismiss();
            activity.listView.setAdapter(activity.buyAdapter);
        }
    }
}
