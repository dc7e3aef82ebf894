/*
 * Progress dialog that shows a custom layout with a frame-animated image and a message. The
 * constructor only stores the message and background resource. onCreate then inflates the layout,
 * finds the views and starts the animation, so no view is touched before the dialog is first
 * shown.
 */
package com.sylaria.feimaotui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;

/**
 * 自定义加载框
 */
public class LoadingDialog extends ProgressDialog {
    private String message;
    private int backgroundRes;

    private ImageView loadingIv;
    private TextView loadingTv;
    AnimationDrawable frameAnimation;

    public LoadingDialog(Context context, String message, int backgroundRes) {
        super(context);
        this.message = message;
        this.backgroundRes = backgroundRes;
        setCanceledOnTouchOutside(true);
    }
    private void initAnimation() {
        loadingIv.setBackgroundResource(backgroundRes);
        // The cast requires backgroundRes to be an animation-list drawable. frameAnimation must be
        // set before the post, because AnimationStarter reads it when it runs.
        frameAnimation = (AnimationDrawable) loadingIv.getBackground();
        //使用post方法播放动画，保证帧动画播放在加载布局成功后
        loadingIv.post(new AnimationStarter(this));
        loadingTv.setText(message);
    }
    private void initView() {
        setContentView(R.layout.progress_dialog);
        loadingTv = (TextView) findViewById(R.id.loadingTv);
        loadingIv = (ImageView) findViewById(R.id.loadingIv);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAnimation();
    }
}
