/*
 * Holds one MapRoute record: four String fields plus an ArrayList of MapStation objects. The list
 * is stored and returned by reference. A caller that adds to or removes from the list it passed
 * in, or got back, therefore changes this route's contents too.
 */
package com.dradarix.entity;

import java.util.ArrayList;

public class MapRoute {

	private String Name;
	private String Xbaidu;
	private String Ybaidu;
	private String RouteZoom;
	private ArrayList<MapStation> list;
	
	public MapRoute() {
		super();
	}
	public MapRoute(String name, String xbaidu, String ybaidu,
			String routeZoom, ArrayList<MapStation> list) {
		super();
		Name = name;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
		RouteZoom = routeZoom;
		this.list = list;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	public String getRouteZoom() {
		return RouteZoom;
	}

	public void setRouteZoom(String routeZoom) {
		RouteZoom = routeZoom;
	}

	public ArrayList<MapStation> getList() {
		return list;
	}

	public void setList(ArrayList<MapStation> list) {
		this.list = list;
	}
	/**
	 * The list part is rendered by ArrayList's toString, which calls MapStation.toString on each
	 * element; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "MapRoute [Name=" + Name + ", Xbaidu=" + Xbaidu + ", Ybaidu="
				+ Ybaidu + ", RouteZoom=" + RouteZoom + ", list=" + list + "]";
	}
	
	
}
