/*
 * Holds one exam-table record as read by Gson: each private field takes the JSON value found under
 * the key in its @SerializedName annotation, and plain getters and setters expose it with no
 * further logic.
 */
package com.drarevel.misrel_mostaabal.TableExam.Model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Exametable{

	/**
	 * Stored as a double, so a whole-number JSON value such as 3 reads back as 3.0 and prints that
	 * way in toString.
	 */
	@SerializedName("SubPhasID")
	private double subPhasID;

	@SerializedName("Year")
	private String year;

	@SerializedName("TablePic")
	private String tablePic;

	/**
	 * Also a double, so an integer ID such as 12 appears as 12.0.
	 */
	@SerializedName("ID")
	private double iD;

	@SerializedName("Term")
	private String term;

	public void setSubPhasID(double subPhasID){
		this.subPhasID = subPhasID;
	}

	public double getSubPhasID(){
		return subPhasID;
	}

	public void setYear(String year){
		this.year = year;
	}

	public String getYear(){
		return year;
	}

	public void setTablePic(String tablePic){
		this.tablePic = tablePic;
	}

	public String getTablePic(){
		return tablePic;
	}

	public void setID(double iD){
		this.iD = iD;
	}

	public double getID(){
		return iD;
	}

	public void setTerm(String term){
		this.term = term;
	}

	public String getTerm(){
		return term;
	}

	@Override
 	public String toString(){
		return 
			"Exametable{" + 
			"subPhasID = '" + subPhasID + '\'' + 
			",year = '" + year + '\'' + 
			",tablePic = '" + tablePic + '\'' + 
			",iD = '" + iD + '\'' + 
			",term = '" + term + '\'' + 
			"}";
		}
}
