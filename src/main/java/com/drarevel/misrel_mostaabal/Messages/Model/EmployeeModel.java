/*
 * Gson maps JSON "Name" and "UserID" into these fields; absent keys leave null and 0.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

public class EmployeeModel{

	@SerializedName("Name")
	private String name;

	@SerializedName("UserID")
	private int userID;

	public String getName(){
		return name;
	}

	public int getUserID(){
		return userID;
	}
}
