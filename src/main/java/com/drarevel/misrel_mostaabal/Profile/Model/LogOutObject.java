/*
 * Gson target for the object inside a logout response, holding the user id and school key as ints;
 * either stays 0 when its key is absent from the JSON.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class LogOutObject{

	@SerializedName("UserId")
	private int userId;

	@SerializedName("SchoolKey")
	private int schoolKey;

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setSchoolKey(int schoolKey){
		this.schoolKey = schoolKey;
	}

	public int getSchoolKey(){
		return schoolKey;
	}

	@Override
 	public String toString(){
		return 
			"LogOutObject{" + 
			"userId = '" + userId + '\'' + 
			",schoolKey = '" + schoolKey + '\'' + 
			"}";
		}
}
