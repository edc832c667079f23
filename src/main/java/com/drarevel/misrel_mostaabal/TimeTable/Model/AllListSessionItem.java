/*
 * Gson model for one day of the timetable. It holds a day name and a numeric id, read from the
 * JSON keys dayname and dayId, and the sessions held that day, read from the key ListSession.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllListSessionItem{

    @SerializedName("dayname")
    private String dayname;

    @SerializedName("dayId")
    private int dayId;

    /**
     * This stays null when the JSON has no ListSession key, and the setter stores the list it is
     * given without copying it.
     */
    @SerializedName("ListSession")
    private List<ListSessionItem> listSession;


    public void setDayname(String dayname){
		this.dayname = dayname;
	}

	public String getDayname(){
		return dayname;
	}


	public void setDayId(int dayId){
		this.dayId = dayId;
	}

	public int getDayId(){
		return dayId;
	}

	public void setListSession(List<ListSessionItem> listSession){
		this.listSession = listSession;
	}

	public List<ListSessionItem> getListSession(){
		return listSession;
	}

	@Override
 	public String toString(){
		return 
			"AllListSessionItem{" +
			"dayname = '" + dayname + '\'' + 
			",dayId = '" + dayId + '\'' + 
			",listSession = '" + listSession + '\'' + 
			"}";
		}
}
