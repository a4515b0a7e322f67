/*
 * Holds one DatabaseEntity record of eleven String fields. Content, typeStr and time can be set
 * through the three-argument constructor. Time, countF, square and rentType have getters but no
 * setters in this class.
 */
package com.dradarix.entity;

public class DatabaseEntity {

	private String content;
	private String typeStr;
	private String time;
	private String uri;
	private String distance;
	private String rentprice;
	private String name;
	private String avg;
	private String countF;
	private String square;
	private String rentType;
	
	
	public String getCountF() {
		return countF;
	}
	public String getSquare() {
		return square;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTypeStr() {
		return typeStr;
	}
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getRentprice() {
		return rentprice;
	}
	public void setRentprice(String rentprice) {
		this.rentprice = rentprice;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvg() {
		return avg;
	}
	public void setAvg(String avg) {
		this.avg = avg;
	}
	/**
	 * Lists seven of the eleven fields; time, countF, square and rentType do not appear in the
	 * output.
	 */
	@Override
	public String toString() {
		return "DatabaseEntity [content=" + content + ", typeStr=" + typeStr
				+ ", uri=" + uri + ", distance=" + distance + ", rentprice="
				+ rentprice + ", name=" + name + ", avg=" + avg + "]";
	}
	/**
	 * This is the only place time is assigned, so an instance built with the no-argument
	 * constructor keeps time null.
	 */
	public DatabaseEntity(String content, String typeStr, String time) {
		super();
		this.content = content;
		this.typeStr = typeStr;
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public String getRentType() {
		return rentType;
	}
	/**
	 * Leaves all eleven fields null; afterwards only the fields that have setters can be filled.
	 */
	public DatabaseEntity() {
	}
	
	
	
}
