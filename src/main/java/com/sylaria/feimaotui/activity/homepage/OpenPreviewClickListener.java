/*
 * On click, checks Bwb's input and opens Bwb2 only when checkInput passes, carrying the sound
 * file, description text and city as extras.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;

class OpenPreviewClickListener implements View.OnClickListener
{
    final Bwb page;

    OpenPreviewClickListener(Bwb page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (page.checkInput())
        {
            Intent intent = new Intent(page, Bwb2.class);
            // The extra keys soundFile, shuoming and city are the names Bwb2 has to read them by.
            intent.putExtra("soundFile", page.soundFile);
            intent.putExtra("shuoming", page.itemText);
            intent.putExtra("city", page.city);
            page.startActivity(intent);
            page.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }
}
