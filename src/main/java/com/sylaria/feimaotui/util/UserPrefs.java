/*
 * Read-only accessors for user and settings values stored as strings in the private "loading"
 * preferences file. Each call opens the file by name, so it returns whatever any part of the app
 * last wrote under that key. No method here writes.
 */
package com.sylaria.feimaotui.util;

import android.content.Context;

public class UserPrefs {

	/**
	 * Returns null when nothing is stored, which lets callers tell that no user id has been saved
	 * yet.
	 */
	public static String getUserId(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"userid", null);
	}

	public static String getPassword(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"password", null);
	}

	/**
	 * Integral and balance are stored as strings, so callers must parse them and must handle null
	 * when they are absent.
	 */
	public static String getIntegral(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"integral", null);
	}

	public static String getBalance(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"balance", null);
	}

	public static String getNickname(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"nickname", null);
	}
	public static String getListItemValue(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"listItemValue", null);
	}
	public static String getFace(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"face", null);
	}

	public static String getCreditRating(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"creditrating", null);
	}

	public static String getLocalAddress(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"localDiZhi", null);
	}
	public static String getLocalLongitude(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"localJingWei", null);
	}
	public static String getStatus(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"status", null);
	}
	public static String getSignature(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"qianMing", null);
	}
	public static String getJob(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"zhiYe", null);
	}
	/**
	 * This getter and the two after it default to an empty string instead of null, so an absent
	 * value looks the same as one stored empty.
	 */
	public static String getSound(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"Sound","");
	}
	public static String getNotification(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"Notification","");
	}
	public static String getChannelId(Context ctx) {
		return ctx.getSharedPreferences("loading", Context.MODE_PRIVATE).getString(
				"channelId","");
	}
}
