/*
 * Holds two ints that Gson reads from the "MschoolKey" and "id" keys; either one stays 0 when its
 * key is missing.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.IdModel;

import com.google.gson.annotations.SerializedName;

public class SchoolIdDetailsIdModel{

	/**
	 * The capital K differs from the "Mschoolkey" key in IdSchoolModel, so the two classes cannot
	 * read the same JSON interchangeably.
	 */
	@SerializedName("MschoolKey")
	private int mschoolKey;

	@SerializedName("id")
	private int id;

	public void setMschoolKey(int mschoolKey){
		this.mschoolKey = mschoolKey;
	}

	public int getMschoolKey(){
		return mschoolKey;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"SchoolIdDetailsIdModel{" + 
			"mschoolKey = '" + mschoolKey + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
