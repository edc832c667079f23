/*
 * Maps one entry of a chat-user list from JSON through Gson, using the same Read, antherUserID,
 * curuser and name keys as ChatDetailaModel but with read as a String and curuser as an int.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class ChatsUsersModel {

	@SerializedName("Read")
	private String read;

	@SerializedName("antherUserID")
	private int antherUserID;

	/**
	 * Being an int, a curuser value that cannot be read as a number makes Gson fail the whole
	 * parse, unlike the Object field for the same key in ChatDetailaModel.
	 */
	@SerializedName("curuser")
	private int curuser;

	@SerializedName("name")
	private String name;

	public void setRead(String read){
		this.read = read;
	}

	public String getRead(){
		return read;
	}

	public void setAntherUserID(int antherUserID){
		this.antherUserID = antherUserID;
	}

	public int getAntherUserID(){
		return antherUserID;
	}

	public void setCuruser(int curuser){
		this.curuser = curuser;
	}

	public int getCuruser(){
		return curuser;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		return 
			"ChatsUsersModel{" + 
			"read = '" + read + '\'' + 
			",antherUserID = '" + antherUserID + '\'' + 
			",curuser = '" + curuser + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
