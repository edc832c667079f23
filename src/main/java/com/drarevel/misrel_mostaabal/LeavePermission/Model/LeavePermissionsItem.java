/*
 * Holds one leave-permission entry from the server reply, with its reason and date, which Gson
 * maps from the listed JSON keys.
 */
package com.drarevel.misrel_mostaabal.LeavePermission.Model;

import com.google.gson.annotations.SerializedName;

public class LeavePermissionsItem{

	@SerializedName("Reasone")
	private String reasone;

	/**
	 * The date stays raw server text and is not parsed here.
	 */
	@SerializedName("PerDate")
	private String perDate;

	public void setReasone(String reasone){
		this.reasone = reasone;
	}

	public String getReasone(){
		return reasone;
	}

	public void setPerDate(String perDate){
		this.perDate = perDate;
	}

	public String getPerDate(){
		return perDate;
	}

	@Override
 	public String toString(){
		return 
			"LeavePermissionsItem{" +
			"reasone = '" + reasone + '\'' + 
			",perDate = '" + perDate + '\'' + 
			"}";
		}
}
