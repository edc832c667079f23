/*
 * Gson target for a response carrying a message, a request status and a nested object under the
 * JSON key "UserInformation", parsed into a UserInformation. A key missing from the JSON leaves
 * its field null, or 0 for requestStatus, so getUserInformation can return null.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class UserModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("UserInformation")
	private UserInformation userInformation;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setUserInformation(UserInformation userInformation){
		this.userInformation = userInformation;
	}

	public UserInformation getUserInformation(){
		return userInformation;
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
			"UserModel{" + 
			"message = '" + message + '\'' + 
			",userInformation = '" + userInformation + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
