/*
 * Holds one parsed student-account reply: Gson fills the three fields from the JSON keys named in
 * the annotations, and the nested Quedes object carries the totals and the item list.
 */
package com.drarevel.misrel_mostaabal.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

/**
 *  Model class to hold the response of the API.
 */

public class AccountStudentModel {

	@SerializedName("Message")
	private String message;

	@SerializedName("Quedes")
	private Quedes quedes;

	/**
	 * Stays 0 when the key is absent or null, since Gson leaves a primitive field at its default.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setQuedes(Quedes quedes) {
		this.quedes = quedes;
	}

	public Quedes getQuedes() {
		return quedes;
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
			"AccountStudentModel{" +
			"message = '" + message + '\'' + 
			",quedes = '" + quedes + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
