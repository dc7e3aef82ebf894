package com.sylaria.feimaotui.bean;

public class PointsRecord {
	private String content;
	private String integral;
	private String time;

	public void setContent(String content) { this.content = content; }

	public void setIntegral(String integral) { this.integral = integral; }

	public void setTime(String time) { this.time = time; }
}
