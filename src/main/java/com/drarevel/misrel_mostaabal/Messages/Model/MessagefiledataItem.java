/*
 * One attachment entry that Gson fills from the filedata and id JSON keys; lists of it hang off
 * both ChatDetailaModel and CommentesItem.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class MessagefiledataItem {

	@SerializedName("filedata")
	private String filedata;

	/**
	 * A missing id leaves 0.
	 */
	@SerializedName("id")
	private int id;

	public void setFiledata(String filedata){
		this.filedata = filedata;
	}

	public String getFiledata(){
		return filedata;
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
			"MessagefiledataItem{" + 
			"filedata = '" + filedata + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
