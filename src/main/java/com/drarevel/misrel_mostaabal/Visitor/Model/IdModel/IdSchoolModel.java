/*
 * Wraps a single int read by Gson from the "Mschoolkey" key; if the key is missing the int stays
 * 0.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.IdModel;

import com.google.gson.annotations.SerializedName;

public class IdSchoolModel {

/**
 * The k is lower case, so a JSON key spelled "MschoolKey" will not fill this field.
 */
@SerializedName("Mschoolkey")
private int mschoolkey;

public void setMschoolkey(int mschoolkey){
	this.mschoolkey = mschoolkey;
}

public int getMschoolkey(){
	return mschoolkey;
}

@Override
public String toString(){
	return "IdSchoolModel{" +
			"mschoolkey = '" + mschoolkey + '\'' +
			"}";
}
}
