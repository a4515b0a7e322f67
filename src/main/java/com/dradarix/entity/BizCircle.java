/*
 * Holds one BizCircle record as eight String fields with matching getters and setters, an
 * all-fields constructor and a toString. It has the same shape as Area, with BizCircleId and
 * BizCircleName in place of the area fields. Every value is likewise kept as unparsed, unchecked
 * text.
 */
package com.dradarix.entity;

public class BizCircle {
	private String BizCircleId;
	private String BizCircleName;
	private String DistrictID;
	private String DistrictName;
	private String Xbaidu;
	private String Ybaidu;
	private String ProCount;
	private String Zoom;
	
	
	
	public String getBizCircleId() {
		return BizCircleId;
	}
	public void setBizCircleId(String bizCircleId) {
		BizCircleId = bizCircleId;
	}
	public String getBizCircleName() {
		return BizCircleName;
	}
	public void setBizCircleName(String bizCircleName) {
		BizCircleName = bizCircleName;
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
	
	/**
	 * All eight parameters are Strings, so the compiler cannot catch arguments passed out of
	 * order. Keep the sequence: identifier, name, the two district fields, Xbaidu, Ybaidu,
	 * ProCount, Zoom.
	 */
	public BizCircle(String bizCircleId, String bizCircleName,
			String districtID, String districtName, String xbaidu,
			String ybaidu, String proCount, String zoom) {
		super();
		BizCircleId = bizCircleId;
		BizCircleName = bizCircleName;
		DistrictID = districtID;
		DistrictName = districtName;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		ProCount = proCount;
		Zoom = zoom;
	}
	
	/**
	 * Starts with all fields null; fill them through the setters.
	 */
	public BizCircle() {
		super();
	}
	/**
	 * Any unset field appears as the text null in the output.
	 */
	@Override
	public String toString() {
		return "BizCircle [BizCircleId=" + BizCircleId + ", BizCircleName="
				+ BizCircleName + ", DistrictID=" + DistrictID
				+ ", DistrictName=" + DistrictName + ", Xbaidu=" + Xbaidu
				+ ", Ybaidu=" + Ybaidu + ", ProCount=" + ProCount + ", Zoom="
				+ Zoom + "]";
	}

	
}
