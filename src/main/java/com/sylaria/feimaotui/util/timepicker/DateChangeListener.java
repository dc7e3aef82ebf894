/*
 * WheelView calls it once, on release, when the gesture changed the item.
 */
package com.sylaria.feimaotui.util.timepicker;

/**
 * 滚轮停在新的一项时收到它的下标（年、月滚轮借此重排“日”）
 */
interface DateChangeListener {
	void onItemSelected(int index);
}
