/*
 * Gson model for a single session within a day: its name, its numeric id, and its start and end
 * times.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

import com.google.gson.annotations.SerializedName;

public class ListSessionItem{

	@SerializedName("sessionName")
	private String sessionName;

	/**
	 * Start and end times are kept as the raw strings received, and nothing here parses or orders
	 * them, so any time comparison must happen in the caller.
	 */
	@SerializedName("from")
	private String from;

	/**
	 * This is a primitive int, so a missing sessionId reads as 0.
	 */
	@SerializedName("sessionId")
	private int sessionId;

	@SerializedName("to")
	private String to;

	public void setSessionName(String sessionName){
		this.sessionName = sessionName;
	}

	public String getSessionName(){
		return sessionName;
	}

	public void setFrom(String from){
		this.from = from;
	}

	public String getFrom(){
		return from;
	}

	public void setSessionId(int sessionId){
		this.sessionId = sessionId;
	}

	public int getSessionId(){
		return sessionId;
	}

	public void setTo(String to){
		this.to = to;
	}

	public String getTo(){
		return to;
	}

	@Override
 	public String toString(){
		return 
			"ListSessionItem{" +
			"sessionName = '" + sessionName + '\'' + 
			",from = '" + from + '\'' + 
			",sessionId = '" + sessionId + '\'' + 
			",to = '" + to + '\'' + 
			"}";
		}
}
