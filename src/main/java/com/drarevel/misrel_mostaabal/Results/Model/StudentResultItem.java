/*
 * One entry of the StudentResult list in ResultModel, mapping the JSON keys High, Degree and
 * Subject to string fields read and written through plain getters and setters.
 */
package com.drarevel.misrel_mostaabal.Results.Model;

import com.google.gson.annotations.SerializedName;

public class StudentResultItem {

	@SerializedName("High")
	private String high;

	/**
	 * Degree and High stay strings as sent, so nothing here parses them as numbers; compared as
	 * text, "9" sorts after "10".
	 */
	@SerializedName("Degree")
	private String degree;

	@SerializedName("Subject")
	private String subject;

	public void setHigh(String high){
		this.high = high;
	}

	public String getHigh(){
		return high;
	}

	public void setDegree(String degree){
		this.degree = degree;
	}

	public String getDegree(){
		return degree;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	@Override
 	public String toString(){
		return 
			"StudentResultItem{" + 
			"high = '" + high + '\'' + 
			",degree = '" + degree + '\'' + 
			",subject = '" + subject + '\'' + 
			"}";
		}
}
