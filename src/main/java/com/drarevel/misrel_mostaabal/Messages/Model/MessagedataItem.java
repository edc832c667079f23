/*
 * Holds one reply inside a MessageModel, with the same fields as the message apart from the nested
 * list, each prefixed by replay: read state, text, sender name, id, attachment, subject and date.
 * It implements Serializable so that a MessageModel holding a list of these can itself be
 * serialized, and since every field is a String or an int, no field blocks that.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class MessagedataItem implements Serializable{

	private String replayread;

	private String replayMessage1;

	private String replayname;

	/**
	 * An int, so a reply whose id was never set reads as 0 rather than null.
	 */
	private int replayId;

	private String replayAttachment1;

	private String replaySubject;

	/**
	 * Kept as a String exactly as given; nothing here parses or checks its format.
	 */
	private String replayDate;

	public void setReplayread(String replayread){
		this.replayread = replayread;
	}

	public String getReplayread(){
		return replayread;
	}

	public void setReplayMessage1(String replayMessage1){
		this.replayMessage1 = replayMessage1;
	}

	public String getReplayMessage1(){
		return replayMessage1;
	}

	public void setReplayname(String replayname){
		this.replayname = replayname;
	}

	public String getReplayname(){
		return replayname;
	}

	public void setReplayId(int replayId){
		this.replayId = replayId;
	}

	public int getReplayId(){
		return replayId;
	}

	public void setReplayAttachment1(String replayAttachment1){
		this.replayAttachment1 = replayAttachment1;
	}

	public String getReplayAttachment1(){
		return replayAttachment1;
	}

	public void setReplaySubject(String replaySubject){
		this.replaySubject = replaySubject;
	}

	public String getReplaySubject(){
		return replaySubject;
	}

	public void setReplayDate(String replayDate){
		this.replayDate = replayDate;
	}

	public String getReplayDate(){
		return replayDate;
	}

	@Override
 	public String toString(){
		return 
			"MessagedataItem{" + 
			"replayread = '" + replayread + '\'' + 
			",replayMessage1 = '" + replayMessage1 + '\'' + 
			",replayname = '" + replayname + '\'' + 
			",replayId = '" + replayId + '\'' + 
			",replayAttachment1 = '" + replayAttachment1 + '\'' + 
			",replaySubject = '" + replaySubject + '\'' + 
			",replayDate = '" + replayDate + '\'' + 
			"}";
		}
}
