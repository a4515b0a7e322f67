/*
 * Holds one MapEntity record as seven String fields with getters and setters, two constructors and
 * a toString. It repeats the five fields of Map and adds InitXbaidu and InitYbaidu. The Init pair
 * is set and read separately from Xbaidu and Ybaidu, and nothing here copies one pair into the
 * other.
 */
package com.dradarix.entity;

public class MapEntity {
	private String ID;
	private String NAME;
	private String CNT; 
	private String Xbaidu;
	private String Ybaidu;
	private String InitXbaidu;
	private String InitYbaidu;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getCNT() {
		return CNT;
	}
	public void setCNT(String cNT) {
		CNT = cNT;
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
	
	public String getInitXbaidu() {
		return InitXbaidu;
	}
	public void setInitXbaidu(String initXbaidu) {
		InitXbaidu = initXbaidu;
	}
	public String getInitYbaidu() {
		return InitYbaidu;
	}
	public void setInitYbaidu(String initYbaidu) {
		InitYbaidu = initYbaidu;
	}
	
	
	
	/**
	 * All seven fields start null.
	 */
	public MapEntity() {
		super();
	}
	/**
	 * Parameters follow declaration order, ending with the Init pair. Passing the two coordinate
	 * pairs swapped compiles and stores each in the other's fields.
	 */
	public MapEntity(String iD, String nAME, String cNT, String xbaidu,
			String ybaidu, String initXbaidu, String initYbaidu) {
		super();
		ID = iD;
		NAME = nAME;
		CNT = cNT;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		InitXbaidu = initXbaidu;
		InitYbaidu = initYbaidu;
	}
	/**
	 * The text is labelled "MapLocation", not the class name, so log output will not show
	 * MapEntity.
	 */
	@Override
	public String toString() {
		return "MapLocation [ID=" + ID + ", NAME=" + NAME + ", CNT=" + CNT
				+ ", Xbaidu=" + Xbaidu + ", Ybaidu=" + Ybaidu
				+ ", InitXbaidu=" + InitXbaidu + ", InitYbaidu=" + InitYbaidu
				+ "]";
	}
	
	
	
	
	
	
}
