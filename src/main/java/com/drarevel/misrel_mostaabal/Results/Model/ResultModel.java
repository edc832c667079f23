/*
 * Holds the parsed reply of the student-result request (GetResult in MyAPI). Gson fills the three
 * fields from the JSON keys Message, StudentResult and RequestStatus, and callers read them
 * through the getters.
 */
package com.drarevel.misrel_mostaabal.Results.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel {

	@SerializedName("Message")
	private String message;

	@SerializedName("StudentResult")
	private List<StudentResultItem> studentResult;

	/**
	 * If the RequestStatus key is absent, this int stays 0; if StudentResult is absent, the list
	 * stays null, so check it before iterating.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStudentResult(List<StudentResultItem> studentResult){
		this.studentResult = studentResult;
	}

	public List<StudentResultItem> getStudentResult(){
		return studentResult;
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
			"ResultModel{" + 
			"message = '" + message + '\'' + 
			",studentResult = '" + studentResult + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
