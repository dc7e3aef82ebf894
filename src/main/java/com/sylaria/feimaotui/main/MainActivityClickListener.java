/*
 * Sends a click on any view it is attached to into the activity's startLogin.
 */
package com.sylaria.feimaotui.main;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {

    final MainActivityA activity;

    MainActivityClickListener(MainActivityA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLogin();
    }

}
