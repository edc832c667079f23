/*
 * Holds one calendar event as Gson reads it from JSON, matching the keys EventDate, Description
 * and Name; the date stays a plain string.
 */
package com.drarevel.misrel_mostaabal.Calendar.Model;

import com.google.gson.annotations.SerializedName;

public class EventsItem{

	@SerializedName("EventDate")
	private String eventDate;

	@SerializedName("Description")
	private String description;

	@SerializedName("Name")
	private String name;

	public String getEventDate(){
		return eventDate;
	}

	public String getDescription(){
		return description;
	}

	public String getName(){
		return name;
	}
}
