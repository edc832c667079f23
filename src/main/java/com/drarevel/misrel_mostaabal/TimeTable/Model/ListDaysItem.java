/*
 * Gson model for a day entry with a display name and a numeric id. The JSON key here is dayName
 * with a capital N, unlike dayname in AllListSessionItem.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

import com.google.gson.annotations.SerializedName;

public class ListDaysItem {

	@SerializedName("dayName")
	private String dayName;

	/**
	 * This reads as 0 when the key is absent.
	 */
	@SerializedName("dayId")
	private int dayId;

	public void setDayName(String dayName){
		this.dayName = dayName;
	}

	public String getDayName(){
		return dayName;
	}

	public void setDayId(int dayId){
		this.dayId = dayId;
	}

	public int getDayId(){
		return dayId;
	}

	@Override
 	public String toString(){
		return 
			"ListDaysItem{" +
			"dayName = '" + dayName + '\'' + 
			",dayId = '" + dayId + '\'' + 
			"}";
		}
}
