/*
 * Pairs a route name with a station name as Strings. The two-argument constructor sets both, while
 * the empty constructor leaves both null until the setters assign them.
 */
package com.dradarix.entity;

public class StationList {
    private String RouteName;
    private String StationName;

    public StationList(String routeName, String stationName) {
        super();
        RouteName = routeName;
        StationName = stationName;
    }

    public StationList() {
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

}
