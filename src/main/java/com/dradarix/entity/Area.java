/*
 * Holds one Area record as eight String fields, each with a getter and setter, plus a constructor
 * that fills all eight and a toString that prints them all. No field is parsed, checked or
 * converted. Values that look numeric, such as ProCount and Zoom, stay as text and may be null.
 */
package com.dradarix.entity;

public class Area {
	private String AreaID;
	private String AreaName;
	private String DistrictID;
	private String DistrictName;
	private String Xbaidu;
	private String Ybaidu;
	private String ProCount;
	private String Zoom;
	

	public String getAreaID() {
		return AreaID;
	}
	public void setAreaID(String areaID) {
		AreaID = areaID;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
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



	@Override
	public String toString() {
		return "Area [AreaID=" + AreaID + ", AreaName=" + AreaName
				+ ", DistrictID=" + DistrictID + ", DistrictName="
				+ DistrictName + ", Xbaidu=" + Xbaidu + ", Ybaidu=" + Ybaidu
				+ ", ProCount=" + ProCount + ", Zoom=" + Zoom + "]";
	}
	/**
	 * Arguments are assigned in the order the fields are declared, so callers must pass them in
	 * that same order. Because every parameter is a String, swapping two of them still compiles.
	 */
	public Area(String areaID, String areaName, String districtID,
			String districtName, String xbaidu, String ybaidu,
			String proCount, String zoom) {
		super();
		AreaID = areaID;
		AreaName = areaName;
		DistrictID = districtID;
		DistrictName = districtName;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		ProCount = proCount;
		Zoom = zoom;
	}
	/**
	 * Leaves every field null until its setter is called.
	 */
	public Area() {
		super();
	}


	
	


}
