/*
 * Holds one Broker record as ten String fields, each with a getter and setter. No constructor is
 * declared, so instances come only from the implicit no-argument one with every field null. Fields
 * are then filled one at a time through the setters.
 */
package com.dradarix.entity;

/**
 * No toString override is declared, so printing a Broker shows only the class name and hash code,
 * not its field values.
 */
public class Broker {

	private String BrokersId;
	private String BrokersName;
	private String SellNum;
	private String RentalNum;
	private String TheStore;
	private String Cnt;
	private String MainArea;
	private String Business;
	private String Mobile;
	private String ImgUrl;
	
	/**
	 * Cnt is stored as text like the other fields; nothing here checks that it holds a number.
	 */
	public String getCnt() {
		return Cnt;
	}
	public void setCnt(String cnt) {
		Cnt = cnt;
	}
	public String getBrokersId() {
		return BrokersId;
	}
	public void setBrokersId(String brokersId) {
		BrokersId = brokersId;
	}
	public String getBrokersName() {
		return BrokersName;
	}
	public void setBrokersName(String brokersName) {
		BrokersName = brokersName;
	}
	public String getSellNum() {
		return SellNum;
	}
	public void setSellNum(String sellNum) {
		SellNum = sellNum;
	}
	public String getRentalNum() {
		return RentalNum;
	}
	public void setRentalNum(String rentalNum) {
		RentalNum = rentalNum;
	}
	public String getTheStore() {
		return TheStore;
	}
	public void setTheStore(String theStore) {
		TheStore = theStore;
	}
	public String getMainArea() {
		return MainArea;
	}
	public void setMainArea(String mainArea) {
		MainArea = mainArea;
	}
	public String getBusiness() {
		return Business;
	}
	public void setBusiness(String business) {
		Business = business;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	
	
	
	
	
	
}
