/*
 * Holds one GoSee record as fifteen String fields, each with a getter and setter. It also has a
 * constructor that takes all fifteen and a toString that prints them in declaration order. Every
 * value is stored as unparsed text, including those named Price, Square, CountF and CountH.
 * Nothing validates the fields or ties them to one another, so what each holds is decided entirely
 * by whoever fills it.
 */
package com.dradarix.entity;

public class GoSee {
	private String PropertyId;
	private String EstateName;
	private String EstateID;
	private String RecordID;
	private String CountF;
	private String Square;
	private String PropertyDirection;
	private String PropertyDecoration;
	private String PropertyType;
	private String CountH;
	/**
	 * Price is a String, so any sorting or comparing of prices must parse it first. Plain string
	 * comparison puts "100" before "95", because '1' sorts before '9'.
	 */
	private String Price;
	private String HotMarks;
	private String NewMarks;
	private String ImgUrl;
	private String EvaluateMarks;
	
	
	public String getPropertyId() {
		return PropertyId;
	}
	public void setPropertyId(String propertyId) {
		PropertyId = propertyId;
	}
	public String getEstateName() {
		return EstateName;
	}
	public void setEstateName(String estateName) {
		EstateName = estateName;
	}
	public String getEstateID() {
		return EstateID;
	}
	public void setEstateID(String estateID) {
		EstateID = estateID;
	}
	public String getRecordID() {
		return RecordID;
	}
	public void setRecordID(String recordID) {
		RecordID = recordID;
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
	public String getPropertyDirection() {
		return PropertyDirection;
	}
	public void setPropertyDirection(String propertyDirection) {
		PropertyDirection = propertyDirection;
	}
	public String getPropertyDecoration() {
		return PropertyDecoration;
	}
	public void setPropertyDecoration(String propertyDecoration) {
		PropertyDecoration = propertyDecoration;
	}
	public String getPropertyType() {
		return PropertyType;
	}
	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}
	public String getCountH() {
		return CountH;
	}
	public void setCountH(String countH) {
		CountH = countH;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getHotMarks() {
		return HotMarks;
	}
	public void setHotMarks(String hotMarks) {
		HotMarks = hotMarks;
	}
	public String getNewMarks() {
		return NewMarks;
	}
	public void setNewMarks(String newMarks) {
		NewMarks = newMarks;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getEvaluateMarks() {
		return EvaluateMarks;
	}
	public void setEvaluateMarks(String evaluateMarks) {
		EvaluateMarks = evaluateMarks;
	}
	/**
	 * Fields appear in declaration order, which matches the constructor's parameter order. The
	 * output can therefore be used to check that a constructor call put each argument in the
	 * intended field.
	 */
	@Override
	public String toString() {
		return "GoSee [PropertyId=" + PropertyId + ", EstateName="
				+ EstateName + ", EstateID=" + EstateID + ", RecordID="
				+ RecordID + ", CountF=" + CountF + ", Square=" + Square
				+ ", PropertyDirection=" + PropertyDirection
				+ ", PropertyDecoration=" + PropertyDecoration
				+ ", PropertyType=" + PropertyType + ", CountH=" + CountH
				+ ", Price=" + Price + ", HotMarks=" + HotMarks + ", NewMarks="
				+ NewMarks + ", ImgUrl=" + ImgUrl + ", EvaluateMarks="
				+ EvaluateMarks + "]";
	}
	/**
	 * Takes fifteen String parameters in declaration order. Because every type is String, swapping
	 * adjacent values such as square and propertyDirection compiles and stores each in the other's
	 * field.
	 */
	public GoSee(String propertyId, String estateName, String estateID,
			String recordID, String countF, String square,
			String propertyDirection, String propertyDecoration,
			String propertyType, String countH, String price, String hotMarks,
			String newMarks, String imgUrl, String evaluateMarks) {
		super();
		PropertyId = propertyId;
		EstateName = estateName;
		EstateID = estateID;
		RecordID = recordID;
		CountF = countF;
		Square = square;
		PropertyDirection = propertyDirection;
		PropertyDecoration = propertyDecoration;
		PropertyType = propertyType;
		CountH = countH;
		Price = price;
		HotMarks = hotMarks;
		NewMarks = newMarks;
		ImgUrl = imgUrl;
		EvaluateMarks = evaluateMarks;
	}
	/**
	 * Leaves all fifteen fields null so they can be filled one setter at a time.
	 */
	public GoSee() {
		super();
	}
}
