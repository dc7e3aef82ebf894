/*
 * Holds a courier's profile; some getters read fields under other names, so getFace returns
 * headPhoto and getNickName returns name.
 */
package com.sylaria.feimaotui.bean;

public class CourierInfo {
	private String headPhoto;
	private String signature;
	private String occupation;
	private String creditRating;
	/**
	 * A primitive int, so integral is 0 until setIntegral is called and is never null.
	 */
	private int integral;
	private String name;
	private String phone;
	private String address;
	private String location;

	public void setHeadPhoto(String headPhoto) { this.headPhoto = headPhoto; }
	public String getFace() { return headPhoto; }

	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }

	public String getOccupation() { return occupation; }
	public void setOccupation(String occupation) { this.occupation = occupation; }

	public void setCreditRating(String creditRating) { this.creditRating = creditRating; }

	public int getIntegral() { return integral; }
	public void setIntegral(int integral) { this.integral = integral; }

	public void setName(String name) { this.name = name; }
	public String getNickName() { return name; }

	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }

	public void setAddress(String address) { this.address = address; }

	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
}
