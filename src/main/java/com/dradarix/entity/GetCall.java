/*
 * Holds one GetCall record as ten String fields with getters and setters. The nine-argument
 * constructor fills every field except CallDate, which can only be set through setCallDate. No
 * toString is declared, so printing an instance shows the default class name and hash code.
 */
package com.dradarix.entity;

public class GetCall {
	private String CallDate;
	private String CallId;
	private String BrokersName;
	private String BrokersMobile;
	private String BrokersImgUrl;
	private String EstateName;
	private String CountF;
	private String Square;
	private String PropertyImgUrl;
	/**
	 * EvaluateFlg is kept as raw text; nothing here limits which values it may hold.
	 */
	private String EvaluateFlg;
	
	public String getCallDate() {
		return CallDate;
	}
	public void setCallDate(String callDate) {
		CallDate = callDate;
	}
	/**
	 * All ten fields start null.
	 */
	public GetCall() {
		super();
	}
	/**
	 * Argument order runs from the call identifier through the broker fields and estate fields to
	 * the property image and EvaluateFlg. All are Strings, so a misordered call still compiles.
	 * CallDate stays null unless setCallDate runs afterwards.
	 */
	public GetCall(String callId, String brokersName, String brokersMobile,
			String brokersImgUrl, String estateName, String countF,
			String square, String propertyImgUrl, String evaluateFlg) {
		super();
		CallId = callId;
		BrokersName = brokersName;
		BrokersMobile = brokersMobile;
		BrokersImgUrl = brokersImgUrl;
		EstateName = estateName;
		CountF = countF;
		Square = square;
		PropertyImgUrl = propertyImgUrl;
		EvaluateFlg = evaluateFlg;
	}
	public String getCallId() {
		return CallId;
	}
	public void setCallId(String callId) {
		CallId = callId;
	}
	public String getBrokersName() {
		return BrokersName;
	}
	public void setBrokersName(String brokersName) {
		BrokersName = brokersName;
	}
	public String getBrokersMobile() {
		return BrokersMobile;
	}
	public void setBrokersMobile(String brokersMobile) {
		BrokersMobile = brokersMobile;
	}
	public String getBrokersImgUrl() {
		return BrokersImgUrl;
	}
	public void setBrokersImgUrl(String brokersImgUrl) {
		BrokersImgUrl = brokersImgUrl;
	}
	public String getEstateName() {
		return EstateName;
	}
	public void setEstateName(String estateName) {
		EstateName = estateName;
	}
	public String getCountF() {
		return CountF;
	}
	public void setCountF(String countF) {
		CountF = countF;
	}
	public String getSquare() {
		return Square;
	}
	public void setSquare(String square) {
		Square = square;
	}
	public String getPropertyImgUrl() {
		return PropertyImgUrl;
	}
	public void setPropertyImgUrl(String propertyImgUrl) {
		PropertyImgUrl = propertyImgUrl;
	}
	public String getEvaluateFlg() {
		return EvaluateFlg;
	}
	public void setEvaluateFlg(String evaluateFlg) {
		EvaluateFlg = evaluateFlg;
	}
	
	
	
}
