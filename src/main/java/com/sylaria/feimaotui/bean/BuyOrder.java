/*
 * Holds one buy or errand order and, being Serializable, can travel in an Intent or Bundle;
 * setters fill the raw fields, and several getters read one field under a second name.
 */
package com.sylaria.feimaotui.bean;

import java.io.Serializable;

public class BuyOrder implements Serializable {
	private String goodsName;
	private Integer id;
	private String jingwei;
	private String fpingjia;
	private String materialValue;
	private String placeOfPurchase;
	private String targetAddress;
	private String remark;
	/**
	 * Boxed, so an unset reward is null rather than 0.
	 */
	private Double reward;
	private String sendTime;
	private String status;
	private String time;
	private String userId;
	private String yuying;
	private String jpingjia;
	private String city;
	private String area;
	private String paymenttype;
	private String phone;
	private String liuyan;
	private String type;
	private String courierName;
	private String courierPhone;

	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	/**
	 * Same value as getId; both read id.
	 */
	public Integer getOrderId() { return id; }

	public void setJingwei(String jingwei) { this.jingwei = jingwei; }
	/**
	 * Returns the jingwei value given to setJingwei.
	 */
	public String getLocation() { return jingwei; }

	public void setFpingjia(String fpingjia) { this.fpingjia = fpingjia; }
	/**
	 * Returns the fpingjia value given to setFpingjia.
	 */
	public String getEvaluationId() { return fpingjia; }

	public void setMaterialValue(String materialValue) { this.materialValue = materialValue; }

	public void setPlaceOfPurchase(String placeOfPurchase) { this.placeOfPurchase = placeOfPurchase; }

	public void setTargetAddress(String targetAddress) { this.targetAddress = targetAddress; }
	public String getAddress() { return targetAddress; }
	public String getRewardText() { return targetAddress; }

	public void setRemark(String remark) { this.remark = remark; }

	public Double getReward() { return reward; }
	public void setReward(Double reward) { this.reward = reward; }

	public void setSendTime(String sendTime) { this.sendTime = sendTime; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	/**
	 * Reads the same userId field as getUserId; there is no separate courier id.
	 */
	public String getCourierId() { return userId; }

	public void setYuying(String yuying) { this.yuying = yuying; }
	/**
	 * getVoiceUrl and getPath both return yuying.
	 */
	public String getVoiceUrl() { return yuying; }
	public String getPath() { return yuying; }

	public void setJpingjia(String jpingjia) { this.jpingjia = jpingjia; }
	/**
	 * getTakerEvaluationId and getEvaluation both return jpingjia.
	 */
	public String getTakerEvaluationId() { return jpingjia; }
	public String getEvaluation() { return jpingjia; }

	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }

	public void setArea(String area) { this.area = area; }

	public void setPaymenttype(String paymenttype) { this.paymenttype = paymenttype; }
	/**
	 * Returns the paymenttype value given to setPaymenttype.
	 */
	public String getPayType() { return paymenttype; }

	public void setPhone(String phone) { this.phone = phone; }

	public void setLiuyan(String liuyan) { this.liuyan = liuyan; }
	/**
	 * getMessage and getExceptionMessage both return liuyan.
	 */
	public String getMessage() { return liuyan; }
	public String getExceptionMessage() { return liuyan; }

	public void setType(String type) { this.type = type; }

	public String getCourierName() { return courierName; }

	public String getCourierPhone() { return courierPhone; }
}
