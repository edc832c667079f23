/*
 * Holds a reply listing a student's years: Gson fills the message, the StudentYears array as
 * strings and the request status from the named JSON keys.
 */
package com.drarevel.misrel_mostaabal.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YearsModel{


	@SerializedName("Message")
	private String message;

	/**
	 * Each array element is kept as a String; the list is null if the key is missing, and an empty
	 * array gives an empty list.
	 */
	@SerializedName("StudentYears")
	private List<String> studentYears;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setStudentYears(List<String> studentYears) {
		this.studentYears = studentYears;
	}

	public List<String> getStudentYears() {
		return studentYears;
	}

	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus() {
		return requestStatus;
	}

	@Override
	public String toString() {
		return 
			"YearsModel{" + 
			"message = '" + message + '\'' + 
			",studentYears = '" + studentYears + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
