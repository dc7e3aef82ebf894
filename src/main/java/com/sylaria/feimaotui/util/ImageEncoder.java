/*
 * Converts a Bitmap to Base64 text through PNG bytes, and turns such text back into a Bitmap.
 */
package com.sylaria.feimaotui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 头像图片与Base64字符串互转（头像以字符串形式放入Intent传递）
 */
public class ImageEncoder {

	public static String encode(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap toBitmap(String text) {
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		// Text that is not Base64 makes decode throw IllegalArgumentException, and bytes that are
		// no image make this return null.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
