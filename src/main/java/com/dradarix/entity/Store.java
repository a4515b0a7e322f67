package com.dradarix.entity;

/**
 * One row of the store list. Every field is a String as sent by the server; DISTANCE is in km.
 */
public class Store {
	private String StoreID;
	private String StoreName;
	private String ContactPhone;
	private String Extension;
	private String Address;
	private String DISTANCE;

	public void setStoreID(String storeID) {
		StoreID = storeID;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public void setExtension(String extension) {
		Extension = extension;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
}
