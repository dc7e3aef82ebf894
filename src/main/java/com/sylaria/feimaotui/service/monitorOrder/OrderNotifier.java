/*
 * Builds and posts a system notification for an order message received over the socket, gated by
 * the user's notification and sound settings from UserPrefs. The message is split on '|' to get
 * the title, and the whole string goes in the "message" extra for OrderInfoActivity when the
 * notification is tapped.
 */
package com.sylaria.feimaotui.service.monitorOrder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.message.OrderInfoActivity;
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * 订单消息通知
 *
 */
public class OrderNotifier {
	
	/**
	 * 显示订单通知，消息以 "|" 分隔，第二段作为通知标题
	 */
	public static void showOrderNotification(Context context,String message) {
		String notificationSwitch = UserPrefs.getNotification(context);
		// An empty value counts as switched on, so a setting that was never stored still notifies.
		if(notificationSwitch.equals("") || notificationSwitch.equals("Y")){
			long when = System.currentTimeMillis();
			System.out.println("Message--->"+message);
			String[] message_information = message.split("\\|");
			for(String s:message_information){
				System.out.println(s);
			}
			// Takes the second segment, so "a|Bob|c" gives the title "Bob"; a message with no '|'
			// has one element and this index throws.
			String user_name = message_information[1];
			
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Intent notificationIntent = new Intent(context,OrderInfoActivity.class);
			notificationIntent.putExtra("message", message);
			System.out.println("TANCHANG-Message:"+message);
			// The current time cast to int is the request code, so each call normally gets its own
			// PendingIntent with this message's extra.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					(int)when, notificationIntent, 0);
			
			Notification notification = new Notification.Builder(context).setContentTitle(user_name)
					.setContentText("你的派送已被接单").setContentIntent(contentIntent).build();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = "速达：您的订单发生变化，请点击查看！";
			notification.when = System.currentTimeMillis();
			String pushStyle = UserPrefs.getSound(context);
			System.out.println("y+:"+pushStyle);
			if (pushStyle.equals("") || pushStyle.equals("Y")){
				System.out.println("y-:"+pushStyle);
				notification.defaults = Notification.DEFAULT_SOUND;
			}
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.number = 1;
			notification.flags |= Notification.FLAG_AUTO_CANCEL; 
			// The fixed id 1 makes each new order replace the previous notification instead of
			// adding another.
			notificationManager.notify(1, notification);
		}
	}
		
}
