/*
 * Carries a user's username, password, email and mobile number as Gson reads them from the JSON
 * keys Username, Password, Email and Mobile.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class Obj{

	@SerializedName("Username")
	private String username;

	@SerializedName("Password")
	private String password;

	@SerializedName("Email")
	private String email;

	@SerializedName("Mobile")
	private String mobile;

	public String getUsername(){
		return username;
	}

	public String getPassword(){
		return password;
	}

	public String getEmail(){
		return email;
	}

	public String getMobile(){
		return mobile;
	}
}
