/*
 * Receives an alarm broadcast and forwards its userId extra to LongRunningService, whose every
 * start restarts the location upload schedule.
 */
package com.sylaria.feimaotui.service.updatalocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String userId = intent.getStringExtra("userId");
        Intent intents = new Intent(context, LongRunningService.class);
        intents.putExtra("userId", userId);
        context.startService(intents);

	}
}
