/*
 * Holds one MapStation record as seven String fields with getters, setters, two constructors and a
 * toString. RouteName is kept as text rather than as a reference to a MapRoute object. Values such
 * as Radius, StationZoom and COUNT are not parsed or checked.
 */
package com.dradarix.entity;

public class MapStation {
	private String RouteName;
	private String StationName;
	private String Xbaidu;
	private String Ybaidu;
	private String StationZoom;
	private String Radius;
	private String COUNT;
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public MapStation() {
		super();
	}
	/**
	 * Parameters follow declaration order, with RouteName first and COUNT last. All are Strings,
	 * so a misplaced argument still compiles.
	 */
	public MapStation(String routeName, String stationName, String xbaidu,
			String ybaidu, String stationZoom, String radius, String cOUNT) {
		super();
		RouteName = routeName;
		StationName = stationName;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		StationZoom = stationZoom;
		Radius = radius;
		COUNT = cOUNT;
	}
	public String getRouteName() {
		return RouteName;
	}
	public void setRouteName(String routeName) {
		RouteName = routeName;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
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
	public String getStationZoom() {
		return StationZoom;
	}
	public void setStationZoom(String stationZoom) {
		StationZoom = stationZoom;
	}
	public String getRadius() {
		return Radius;
	}
	public void setRadius(String radius) {
		Radius = radius;
	}
	public String getCOUNT() {
		return COUNT;
	}
	public void setCOUNT(String cOUNT) {
		COUNT = cOUNT;
	}
	/**
	 * Null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "MapStation [RouteName=" + RouteName + ", StationName="
				+ StationName + ", Xbaidu=" + Xbaidu + ", Ybaidu=" + Ybaidu
				+ ", StationZoom=" + StationZoom + ", Radius=" + Radius
				+ ", COUNT=" + COUNT + "]";
	}
	
}
