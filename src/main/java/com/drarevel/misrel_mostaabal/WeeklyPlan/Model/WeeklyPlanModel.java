/*
 * Holds one weekly plan record that Gson fills from JSON, mapping each key named in
 * @SerializedName onto a private field exposed through plain getters and setters.
 */
package com.drarevel.misrel_mostaabal.WeeklyPlan.Model;

import com.google.gson.annotations.SerializedName;

public class WeeklyPlanModel{

	@SerializedName("SubPhaseName")
	private String subPhaseName;

	/**
	 * This JSON key is lowercase, unlike the other keys, and Gson matches it exactly.
	 */
	@SerializedName("planes")
	private String planes;

	/**
	 * Stays 0 when the ID key is absent, since an int cannot be null.
	 */
	@SerializedName("ID")
	private int iD;

	@SerializedName("PhaseName")
	private String phaseName;

	/**
	 * Kept as the raw string; no date parsing happens here.
	 */
	@SerializedName("Date")
	private String date;

	public void setSubPhaseName(String subPhaseName){
		this.subPhaseName = subPhaseName;
	}

	public String getSubPhaseName(){
		return subPhaseName;
	}

	public void setPlanes(String planes){
		this.planes = planes;
	}

	public String getPlanes(){
		return planes;
	}

	public void setID(int iD){
		this.iD = iD;
	}

	public int getID(){
		return iD;
	}

	public void setPhaseName(String phaseName){
		this.phaseName = phaseName;
	}

	public String getPhaseName(){
		return phaseName;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	@Override
 	public String toString(){
		return 
			"WeeklyPlanModel{" + 
			"subPhaseName = '" + subPhaseName + '\'' + 
			",planes = '" + planes + '\'' + 
			",iD = '" + iD + '\'' + 
			",phaseName = '" + phaseName + '\'' + 
			",date = '" + date + '\'' + 
			"}";
		}
}
