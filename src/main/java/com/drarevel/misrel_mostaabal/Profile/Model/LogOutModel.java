/*
 * Gson target for a logout response with a message and a request status. Its nested object sits
 * under the JSON key "Obj" and is read into a LogOutObject; the accessors are named getObj and
 * setObj while the field is logOutObject, and the annotation alone fixes the JSON key.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class LogOutModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Obj")
	private LogOutObject logOutObject;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setObj(LogOutObject logOutObject){
		this.logOutObject = logOutObject;
	}

	public LogOutObject getObj(){
		return logOutObject;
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
			"LogOutModel{" + 
			"message = '" + message + '\'' + 
			",obj = '" + logOutObject + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
