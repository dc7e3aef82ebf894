/*
 * Holds user data for login, registration, price loading and profile screens; several setters and
 * getters are second names for one field, so writing through one name changes what the other
 * returns. firstValue and secondValue carry whatever pair a caller needs: RegisterA stores phone
 * and password there, while PriceLoadRunnable reads a start price and a unit price from them.
 */
package com.sylaria.feimaotui.bean;

public class UserInfo {
	/**
	 * setUserId and setFirstValue both write this field and getUserId and getFirstValue both read
	 * it, so a user id, a phone or a price can end up here.
	 */
	private String firstValue;
	/**
	 * Written by both setSecondValue and setPassword, and read only through getSecondValue.
	 */
	private String secondValue;
	private String type;
	private String verifyCode;
	private String integral;
	private String balance;
	/**
	 * Written by both setFace and setHeadPhoto; the last call wins.
	 */
	private String face;
	/**
	 * Written by both setNickname and setName.
	 */
	private String nickname;
	private String creditRating;
	/**
	 * getStatus and getCourierStatus return this same value.
	 */
	private String status;
	private String signature;
	private String job;
	private String localAddress;
	/**
	 * Written by both setLongitude and setLocalLongitude.
	 */
	private String longitude;
	private String latitude;
	private String ip;
	private String city;
	private String district;
	/**
	 * Read back through getWorkPhoto.
	 */
	private String facePhoto;
	/**
	 * Read back through getArea.
	 */
	private String address;
	private String realName;
	private String idCard;
	private String contact;
	/**
	 * Read back through getContactPhone.
	 */
	private String phone;
	/**
	 * getPositivePhoto returns halfBodyPhoto, while getPositiveCard and getConCard return the two
	 * ID card photo fields.
	 */
	private String halfBodyPhoto;
	private String idCardPositivePhoto;
	private String idCardNegativePhoto;
	private String invitationCode;
	private String singleTime;
	private String company;
	private String education;
	private String occupation;
	/**
	 * Read back through getVehicle.
	 */
	private String traffic;
	/**
	 * A primitive int, so it is 0 until setCourierType is called; getFlag returns it.
	 */
	private int courierType;

	public String getFirstValue() { return firstValue; }
	public void setFirstValue(String firstValue) { this.firstValue = firstValue; }
	public String getUserId() { return firstValue; }
	public void setUserId(String userId) { this.firstValue = userId; }

	public String getSecondValue() { return secondValue; }
	public void setSecondValue(String secondValue) { this.secondValue = secondValue; }
	public void setPassword(String password) { this.secondValue = password; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public String getVerifyCode() { return verifyCode; }
	public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }

	public String getIntegral() { return integral; }
	public void setIntegral(String integral) { this.integral = integral; }

	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }

	public String getFace() { return face; }
	public void setFace(String face) { this.face = face; }
	public void setHeadPhoto(String headPhoto) { this.face = headPhoto; }

	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public void setName(String name) { this.nickname = name; }

	public String getCreditRating() { return creditRating; }
	public void setCreditRating(String creditRating) { this.creditRating = creditRating; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getCourierStatus() { return status; }

	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }

	public String getJob() { return job; }
	public void setJob(String job) { this.job = job; }

	public void setLocalAddress(String localAddress) { this.localAddress = localAddress; }

	public void setLongitude(String longitude) { this.longitude = longitude; }
	public void setLocalLongitude(String localLongitude) { this.longitude = localLongitude; }

	public void setLatitude(String latitude) { this.latitude = latitude; }

	public void setIp(String ip) { this.ip = ip; }

	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }

	public void setDistrict(String district) { this.district = district; }

	public void setFacePhoto(String facePhoto) { this.facePhoto = facePhoto; }
	public String getWorkPhoto() { return facePhoto; }

	public void setAddress(String address) { this.address = address; }
	public String getArea() { return address; }

	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }

	public String getIdCard() { return idCard; }
	public void setIdCard(String idCard) { this.idCard = idCard; }

	public String getContact() { return contact; }
	public void setContact(String contact) { this.contact = contact; }

	public void setPhone(String phone) { this.phone = phone; }
	public String getContactPhone() { return phone; }

	public void setHalfBodyPhoto(String halfBodyPhoto) { this.halfBodyPhoto = halfBodyPhoto; }
	public String getPositivePhoto() { return halfBodyPhoto; }

	public void setIdCardPositivePhoto(String idCardPositivePhoto) { this.idCardPositivePhoto = idCardPositivePhoto; }
	public String getPositiveCard() { return idCardPositivePhoto; }

	public void setIdCardNegativePhoto(String idCardNegativePhoto) { this.idCardNegativePhoto = idCardNegativePhoto; }
	public String getConCard() { return idCardNegativePhoto; }

	public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
	public String getInviting() { return invitationCode; }

	public String getSingleTime() { return singleTime; }
	public void setSingleTime(String singleTime) { this.singleTime = singleTime; }

	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }

	public String getEducation() { return education; }
	public void setEducation(String education) { this.education = education; }

	public String getOccupation() { return occupation; }
	public void setOccupation(String occupation) { this.occupation = occupation; }

	public void setTraffic(String traffic) { this.traffic = traffic; }
	public String getVehicle() { return traffic; }

	public void setCourierType(int courierType) { this.courierType = courierType; }
	public int getFlag() { return courierType; }
}
