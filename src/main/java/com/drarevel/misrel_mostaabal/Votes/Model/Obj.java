/*
 * Gson-mapped content of ReplayVote's "Obj" key: an option name and a poll id read from the key
 * "VoiteId". Gson matches keys literally, so that key must keep this exact spelling.
 */
package com.drarevel.misrel_mostaabal.Votes.Model;

import com.google.gson.annotations.SerializedName;

public class Obj{

	@SerializedName("VoiteId")
	private int voiteId;

	@SerializedName("OptionName")
	private String optionName;

	public void setVoiteId(int voiteId){
		this.voiteId = voiteId;
	}

	public int getVoiteId(){
		return voiteId;
	}

	public void setOptionName(String optionName){
		this.optionName = optionName;
	}

	public String getOptionName(){
		return optionName;
	}

	@Override
 	public String toString(){
		return 
			"Obj{" + 
			"voiteId = '" + voiteId + '\'' + 
			",optionName = '" + optionName + '\'' + 
			"}";
		}
}
