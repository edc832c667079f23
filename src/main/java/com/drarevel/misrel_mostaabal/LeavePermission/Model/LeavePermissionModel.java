/*
 * Holds the parsed server reply for a leave-permission request, which has a list of items, a
 * message and a numeric status. Gson fills the fields by the JSON keys named in @SerializedName,
 * not by the field names.
 */
package com.drarevel.misrel_mostaabal.LeavePermission.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeavePermissionModel{

	@SerializedName("LeavePermissions")
	private List<LeavePermissionsItem> leavePermissions;

	@SerializedName("Message")
	private String message;

	/**
	 * An int can't be null, so a reply without "RequestStatus" leaves this at Java's default of 0.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setLeavePermissions(List<LeavePermissionsItem> leavePermissions){
		this.leavePermissions = leavePermissions;
	}

	public List<LeavePermissionsItem> getLeavePermissions(){
		return leavePermissions;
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
			"LeavePermissionModel{" +
			"message = '" + message + '\'' + 
			",leavePermissions = '" + leavePermissions + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
