/*
 * Gson target for one entry of the students list in ChildrenModel; Children_Recycler shows only
 * its name. The id is read as a double, so an id of 7 becomes 7.0, and absent keys leave fields
 * null or 0.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class StudentsItem{

	@SerializedName("Address")
	private String address;

	@SerializedName("UserID")
	private double userID;

	@SerializedName("Name")
	private String name;

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setUserID(double userID){
		this.userID = userID;
	}

	public double getUserID(){
		return userID;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		return 
			"StudentsItem{" + 
			"address = '" + address + '\'' + 
			",userID = '" + userID + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
