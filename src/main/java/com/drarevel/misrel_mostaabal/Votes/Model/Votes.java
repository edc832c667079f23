/*
 * The poll inside VotingModel. Vote shows voiceTitle as the question, sends voiceId back as the
 * poll id, and adds one radio button per item in votingOptions.
 */
package com.drarevel.misrel_mostaabal.Votes.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Votes{

	@SerializedName("VoiceTitle")
	private String voiceTitle;

	@SerializedName("VoiceId")
	private int voiceId;

	/**
	 * Gson builds this list from the JSON array, and the buttons appear in the array's order.
	 */
	@SerializedName("VotingOptions")
	private List<VotingOptionsItem> votingOptions;

	public void setVoiceTitle(String voiceTitle){
		this.voiceTitle = voiceTitle;
	}

	public String getVoiceTitle(){
		return voiceTitle;
	}

	public void setVoiceId(int voiceId){
		this.voiceId = voiceId;
	}

	public int getVoiceId(){
		return voiceId;
	}

	public void setVotingOptions(List<VotingOptionsItem> votingOptions){
		this.votingOptions = votingOptions;
	}

	public List<VotingOptionsItem> getVotingOptions(){
		return votingOptions;
	}

	@Override
 	public String toString(){
		return 
			"Votes{" + 
			"voiceTitle = '" + voiceTitle + '\'' + 
			",voiceId = '" + voiceId + '\'' + 
			",votingOptions = '" + votingOptions + '\'' + 
			"}";
		}
}
