/*
 * Lists three scroll states, CLICK, FLING and DAGGLE, as plain enum constants.
 */
package com.sylaria.feimaotui.util.timepicker;

public enum ScrollState{
	CLICK,
	FLING,
	DAGGLE
}
