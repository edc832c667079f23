/*
 * Holds the name of one voting option, read by Gson from OptionName.
 */
package com.drarevel.misrel_mostaabal.Votes.Model;

import com.google.gson.annotations.SerializedName;

public class VotingOptionsItem{

	@SerializedName("OptionName")
	private String optionName;

	public String getOptionName(){
		return optionName;
	}
}
