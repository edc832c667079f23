/*
 * Wraps a server reply that lists teachers: Gson fills the status code, a message string and the
 * TeachersData array, whose items become TeachersDataItem objects.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class TeacherModel {

	@SerializedName("Message")
	private String message;

	@SerializedName("TeachersData")
	private List<TeachersDataItem> teachersData;

	/**
	 * A missing or null RequestStatus leaves 0, the same value as a reply that sent 0.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setTeachersData(List<TeachersDataItem> teachersData){
		this.teachersData = teachersData;
	}

	/**
	 * Null, not empty, when the reply has no TeachersData key.
	 */
	public List<TeachersDataItem> getTeachersData(){
		return teachersData;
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
			"TeacherModel{" + 
			"message = '" + message + '\'' + 
			",teachersData = '" + teachersData + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
