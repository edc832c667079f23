/*
 * Holds one record that Gson reads from JSON. The keys mix letter cases, so each field fills only
 * when the JSON uses that exact spelling. The setters and getters only pass the fields through,
 * and toString dumps all six for logging.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel;

import com.google.gson.annotations.SerializedName;

public class ActivitiesDetailsModel{

	@SerializedName("photo")
	private String photo;

	@SerializedName("detailes")
	private String detailes;

	@SerializedName("detailesEN")
	private String detailesEN;

	/**
	 * The key is all lower case, while the paired key below starts with a capital A; a JSON
	 * "Activityname" key would leave this field null.
	 */
	@SerializedName("activityname")
	private String activityname;

	/**
	 * An absent "id" leaves this at 0, and absent string keys leave their fields null.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("ActivitynameEN")
	private String activitynameEN;

	public void setPhoto(String photo){
		this.photo = photo;
	}

	public String getPhoto(){
		return photo;
	}

	public void setDetailes(String detailes){
		this.detailes = detailes;
	}

	public String getDetailes(){
		return detailes;
	}

	public void setDetailesEN(String detailesEN){
		this.detailesEN = detailesEN;
	}

	public String getDetailesEN(){
		return detailesEN;
	}

	public void setActivityname(String activityname){
		this.activityname = activityname;
	}

	public String getActivityname(){
		return activityname;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setActivitynameEN(String activitynameEN){
		this.activitynameEN = activitynameEN;
	}

	public String getActivitynameEN(){
		return activitynameEN;
	}

	/**
	 * Prints each field in single quotes, the int id too, with null strings shown as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"ActivitiesDetailsModel{" + 
			"photo = '" + photo + '\'' + 
			",detailes = '" + detailes + '\'' + 
			",detailesEN = '" + detailesEN + '\'' + 
			",activityname = '" + activityname + '\'' + 
			",id = '" + id + '\'' + 
			",activitynameEN = '" + activitynameEN + '\'' + 
			"}";
		}
}
