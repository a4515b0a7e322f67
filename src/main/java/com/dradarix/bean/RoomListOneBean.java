/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.dradarix.bean;

public class RoomListOneBean {

}
