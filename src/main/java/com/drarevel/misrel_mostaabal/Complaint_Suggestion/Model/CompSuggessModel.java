/*
 * Gson maps the reply to a complaint or suggestion submission onto this class. The JSON keys
 * Message, Obj and RequestStatus fill the fields, and Complaint_Suggestion treats RequestStatus
 * 200 as success.
 */
package com.drarevel.misrel_mostaabal.Complaint_Suggestion.Model;

import com.google.gson.annotations.SerializedName;

public class CompSuggessModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Obj")
	private Obj obj;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setObj(Obj obj){
		this.obj = obj;
	}

	public Obj getObj(){
		return obj;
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
			"CompSuggessModel{" + 
			"message = '" + message + '\'' + 
			",obj = '" + obj + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
