/*
 * Holds one order's summary as strings only, covering cost, places and item data; callers fill it
 * through setters, and only some fields have getters, a few of them under other names.
 */
package com.sylaria.feimaotui.bean;

public class OrderSummary {
	/**
	 * The id is a String here, unlike the Integer ids in BuyOrder and ReceiptDetail.
	 */
	private String id;
	private String finishTime;
	private String paymentType;
	/**
	 * Amounts such as shippingCost, itemValue and itemWeight are text, so a caller must parse them
	 * before doing arithmetic.
	 */
	private String shippingCost;
	private String shipper;
	private String deliveryPlace;
	private String consignee;
	private String receivingLand;
	private String textExplain;
	private String itemName;
	private String itemType;
	private String itemValue;
	private String itemWeight;
	private String vehicle;
	private String jingwei;
	private String userid;
	private String voiceExplain;
	private String company;
	private String fpingjia;
	private String area;
	private String unitPrice;
	private String premium;
	private String flag;
	private String jpingjia;
	private String liuyan;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public void setFinishTime(String finishTime) { this.finishTime = finishTime; }

	public void setPaymentType(String paymentType) { this.paymentType = paymentType; }

	public String getShippingCost() { return shippingCost; }
	public void setShippingCost(String shippingCost) { this.shippingCost = shippingCost; }

	public void setShipper(String shipper) { this.shipper = shipper; }

	public String getDeliveryPlace() { return deliveryPlace; }
	public void setDeliveryPlace(String deliveryPlace) { this.deliveryPlace = deliveryPlace; }

	public void setConsignee(String consignee) { this.consignee = consignee; }

	public String getReceivingLand() { return receivingLand; }
	public void setReceivingLand(String receivingLand) { this.receivingLand = receivingLand; }

	public void setTextExplain(String textExplain) { this.textExplain = textExplain; }

	public void setItemName(String itemName) { this.itemName = itemName; }

	public void setItemType(String itemType) { this.itemType = itemType; }

	public void setItemValue(String itemValue) { this.itemValue = itemValue; }

	public void setItemWeight(String itemWeight) { this.itemWeight = itemWeight; }

	public void setVehicle(String vehicle) { this.vehicle = vehicle; }

	public void setJingwei(String jingwei) { this.jingwei = jingwei; }
	/**
	 * Reads jingwei; the setter and getter names differ.
	 */
	public String getLocation() { return jingwei; }

	public void setUserid(String userid) { this.userid = userid; }
	/**
	 * Reads userid, which is set through setUserid with a lowercase i.
	 */
	public String getUserId() { return userid; }

	public String getVoiceExplain() { return voiceExplain; }
	public void setVoiceExplain(String voiceExplain) { this.voiceExplain = voiceExplain; }

	public void setCompany(String company) { this.company = company; }
	/**
	 * getKuaidiCompany reads the company field.
	 */
	public String getKuaidiCompany() { return company; }

	public void setFpingjia(String fpingjia) { this.fpingjia = fpingjia; }

	public void setArea(String area) { this.area = area; }

	public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }

	public void setPremium(String premium) { this.premium = premium; }

	public void setFlag(String flag) { this.flag = flag; }

	public void setJpingjia(String jpingjia) { this.jpingjia = jpingjia; }

	public void setLiuyan(String liuyan) { this.liuyan = liuyan; }
}
