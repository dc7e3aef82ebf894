/*
 * Holds one points entry: its content, the points amount as a String and its time, each with a
 * getter and a setter.
 */
package com.sylaria.feimaotui.bean;

public class PointsRecord {
	private String content;
	private String integral;
	private String time;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }

	public String getIntegral() { return integral; }
	public void setIntegral(String integral) { this.integral = integral; }

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
