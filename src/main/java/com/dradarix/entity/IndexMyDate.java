/*
 * Holds one IndexMyDate record as five String fields, with getters, setters, a no-argument
 * constructor and an all-fields constructor; toString prints all five.
 */
package com.dradarix.entity;

public class IndexMyDate {

	private String EstateName;
	private String Address2;
	private String Price;
	private String ImgUrl;
	private String PropertyId;
	
	
	public IndexMyDate() {
	}
	
	/**
	 * PropertyId comes last in the parameter list, matching field declaration order, even though
	 * its accessors appear first in the class. All parameters are Strings, so ordering mistakes
	 * are not caught at compile time.
	 */
	public IndexMyDate(String estateName, String address2, String price,
			String imgUrl, String propertyId) {
		super();
		EstateName = estateName;
		Address2 = address2;
		Price = price;
		ImgUrl = imgUrl;
		PropertyId = propertyId;
	}
	
	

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
	public String getAddress2() {
		return Address2;
	}
	public void setAddress2(String address2) {
		Address2 = address2;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	@Override
	public String toString() {
		return "IndexMyDate [EstateName=" + EstateName + ", Address2="
				+ Address2 + ", Price=" + Price + ", ImgUrl=" + ImgUrl
				+ ", PropertyId=" + PropertyId + "]";
	}

	
	
}
