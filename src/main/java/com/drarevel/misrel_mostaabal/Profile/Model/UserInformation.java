/*
 * Holds a user's name, email, password and mobile as read by Gson; the name key here is UserName,
 * with a capital N.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class UserInformation{

	@SerializedName("UserName")
	private String userName;

	@SerializedName("Email")
	private String email;

	@SerializedName("Password")
	private String password;

	@SerializedName("Mobile")
	private String mobile;

	public String getUserName(){
		return userName;
	}

	public String getEmail(){
		return email;
	}

	public String getPassword(){
		return password;
	}

	public String getMobile(){
		return mobile;
	}
}
