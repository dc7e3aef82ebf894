/*
 * Holds the full details of one receipt or delivery order, mixing text, boxed numbers and photo or
 * voice references; every field is set one by one through setters, and most are read back through
 * matching getters, though some getters use names that differ from their fields.
 */
package com.sylaria.feimaotui.bean;

public class ReceiptDetail {
	private String status;
	private String company;
	private String consignee;
	private String consigneePhone;
	private String currentCity;
	private String placelng;
	/**
	 * Boxed Double, so an unset reward reads back as null, and unboxing it into a double would
	 * throw NullPointerException.
	 */
	private Double reward;
	private String deliveryPlace;
	private String finishTime;
	/**
	 * Stored under riceiptid but read back through getId, so callers use getId for the receipt
	 * number.
	 */
	private Integer riceiptid;
	private String idCard;
	private String itemName;
	private String voiceExplain;
	private String itemPhoto;
	private String itemType;
	/**
	 * itemValue is an Integer while itemWeight is a Double; both stay null until set.
	 */
	private Integer itemValue;
	private Double itemWeight;
	private String pickupTime;
	private String shipper;
	private String shipperPhone;
	private String textExplain;
	private String vehicle;
	private String receivingLand;
	private String paymentType;
	private String time;
	private String userid;
	private String fpingjia;
	private String area;
	/**
	 * The field and setter are spelled unitPice while the getter is getUnitPrice; both refer to
	 * this one field.
	 */
	private String unitPice;
	private String premium;
	private String flag;
	private String jpingjia;
	private String liuyan;

	public void setStatus(String status) { this.status = status; }
	public String getStatus() { return status; }

	public void setCompany(String company) { this.company = company; }

	public void setConsignee(String consignee) { this.consignee = consignee; }
	public String getConsignee() { return consignee; }

	public void setConsigneePhone(String consigneePhone) { this.consigneePhone = consigneePhone; }
	public String getConsigneePhone() { return consigneePhone; }

	public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }

	public void setPlacelng(String placelng) { this.placelng = placelng; }
	/**
	 * getCoordinates returns placelng, the value passed to setPlacelng.
	 */
	public String getCoordinates() { return placelng; }

	public void setReward(Double reward) { this.reward = reward; }
	public Double getReward() { return reward; }

	public void setDeliveryPlace(String deliveryPlace) { this.deliveryPlace = deliveryPlace; }
	public String getDeliveryPlace() { return deliveryPlace; }

	public void setFinishTime(String finishTime) { this.finishTime = finishTime; }
	public String getFinishTime() { return finishTime; }

	public void setRiceiptid(Integer riceiptid) { this.riceiptid = riceiptid; }
	public Integer getId() { return riceiptid; }

	public void setIdCard(String idCard) { this.idCard = idCard; }

	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getItemName() { return itemName; }

	public void setVoiceExplain(String voiceExplain) { this.voiceExplain = voiceExplain; }
	public String getVoiceExplain() { return voiceExplain; }

	public void setItemPhoto(String itemPhoto) { this.itemPhoto = itemPhoto; }

	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getItemType() { return itemType; }

	public void setItemValue(Integer itemValue) { this.itemValue = itemValue; }
	public Integer getItemValue() { return itemValue; }

	public void setItemWeight(Double itemWeight) { this.itemWeight = itemWeight; }
	public Double getItemWeight() { return itemWeight; }

	public void setPickupTime(String pickupTime) { this.pickupTime = pickupTime; }
	public String getPickupTime() { return pickupTime; }

	public void setShipper(String shipper) { this.shipper = shipper; }
	public String getShipper() { return shipper; }

	public void setShipperPhone(String shipperPhone) { this.shipperPhone = shipperPhone; }
	public String getShipperPhone() { return shipperPhone; }

	public void setTextExplain(String textExplain) { this.textExplain = textExplain; }
	public String getTextExplain() { return textExplain; }

	public void setVehicle(String vehicle) { this.vehicle = vehicle; }
	public String getVehicle() { return vehicle; }

	public void setReceivingLand(String receivingLand) { this.receivingLand = receivingLand; }
	public String getReceivingLand() { return receivingLand; }

	public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
	public String getPaymentType() { return paymentType; }

	public void setTime(String time) { this.time = time; }

	public void setUserid(String userid) { this.userid = userid; }
	/**
	 * getUserId reads userid as set by setUserid.
	 */
	public String getUserId() { return userid; }

	public void setFpingjia(String fpingjia) { this.fpingjia = fpingjia; }

	public void setArea(String area) { this.area = area; }

	public void setUnitPice(String unitPice) { this.unitPice = unitPice; }
	public String getUnitPrice() { return unitPice; }

	public void setPremium(String premium) { this.premium = premium; }
	public String getPremium() { return premium; }

	public void setFlag(String flag) { this.flag = flag; }

	public void setJpingjia(String jpingjia) { this.jpingjia = jpingjia; }
	/**
	 * Here the getters keep the field names jpingjia and liuyan, while BuyOrder reads the same
	 * names through getEvaluation and getMessage.
	 */
	public String getJpingjia() { return jpingjia; }

	public void setLiuyan(String liuyan) { this.liuyan = liuyan; }
	public String getLiuyan() { return liuyan; }
}
