/*
 * Holds one Map record as five String fields with getters, setters and two constructors. No
 * toString is declared, so printing an instance shows the default class name and hash code.
 */
package com.dradarix.entity;

/**
 * Inside this package the simple name Map resolves to this class. Code here that needs
 * java.util.Map must use its full name or import it explicitly.
 */
public class Map {

	private String ID;
	private String NAME;
	private String CNT;
	private String Xbaidu;
	private String Ybaidu;
	
	public Map(String iD, String nAME, String cNT, String xbaidu, String ybaidu) {
		super();
		ID = iD;
		NAME = nAME;
		CNT = cNT;
		Xbaidu = xbaidu;
		Ybaidu = ybaidu;
	}

	public Map() {
		super();
	}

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
	
	
}
