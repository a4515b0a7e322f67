/*
 * Holds one District record as six String fields with getters and setters, an all-fields
 * constructor and a toString that prints each field. Values are stored exactly as given, without
 * parsing or checks, so null or non-numeric text passes through unchanged.
 */
package com.dradarix.entity;

public class District {


	private String DistrictID;
	private String DistrictName;
	private String Xbaidu;
	private String Ybaidu;
	private String ProCount; 
	private String Zoom;
	
	
	public String getDistrictID() {
		return DistrictID;
	}
	public void setDistrictID(String districtID) {
		DistrictID = districtID;
	}
	public String getDistrictName() {
		return DistrictName;
	}
	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}
	public String getXbaidu() {
		return Xbaidu;
	}
	public void setXbaidu(String xbaidu) {
		Xbaidu = xbaidu;
	}
	public String getYbaidu() {
		return Ybaidu;
	}
	public void setYbaidu(String ybaidu) {
		Ybaidu = ybaidu;
	}
	public String getProCount() {
		return ProCount;
	}
	public void setProCount(String proCount) {
		ProCount = proCount;
	}
	public String getZoom() {
		return Zoom;
	}
	public void setZoom(String zoom) {
		Zoom = zoom;
	}
	/**
	 * Parameters follow field declaration order. Since all are Strings, a swapped pair compiles
	 * without warning.
	 */
	public District(String districtID, String districtName, String xbaidu,
			String ybaidu, String proCount, String zoom) {
		super();
		DistrictID = districtID;
		DistrictName = districtName;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		ProCount = proCount;
		Zoom = zoom;
	}
	/**
	 * Every field stays null until a setter assigns it.
	 */
	public District() {
		super();
	}
	@Override
	public String toString() {
		return "District [DistrictID=" + DistrictID + ", DistrictName="
				+ DistrictName + ", Xbaidu=" + Xbaidu + ", Ybaidu=" + Ybaidu
				+ ", ProCount=" + ProCount + ", Zoom=" + Zoom + "]";
	}
	
	
	
}
