/*
 * Gson maps the events reply onto this class. The JSON keys Message, Events and RequestStatus fill
 * the three fields, and the events list holds the EventsItem type that EventsAdapter renders.
 */
package com.drarevel.misrel_mostaabal.Calendar.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Events")
	private List<EventsItem> events;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setEvents(List<EventsItem> events){
		this.events = events;
	}

	public List<EventsItem> getEvents(){
		return events;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		return 
			"EventsModel{" + 
			"message = '" + message + '\'' + 
			",events = '" + events + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
