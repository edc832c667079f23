/*
 * Holds one conversation as Gson reads it from JSON: each field is bound to the exact key in its
 * SerializedName, so Java names can change but the key strings must match the server's. Attached
 * files and comments nest as lists of MessagefiledataItem and CommentesItem, which Gson fills
 * through the same key mapping, and the setters let code build or patch an instance by hand.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class ChatDetailaModel {

	/**
	 * Typed Object, so Gson keeps whatever JSON type arrives: a number becomes a Double, text a
	 * String, true or false a Boolean, and null stays null, so callers must check the type before
	 * casting.
	 */
	@SerializedName("Read")
	private Object read;

	/**
	 * For every int key here, a missing or null JSON value leaves the field at 0, so 0 cannot be
	 * told apart from absence.
	 */
	@SerializedName("antherUserID")
	private int antherUserID;

	/**
	 * Null when the key is missing, while an empty JSON array gives an empty list.
	 */
	@SerializedName("messagefiledata")
	private List<MessagefiledataItem> messagefiledata;

	@SerializedName("Message1")
	private String message1;

	@SerializedName("curuser")
	private Object curuser;

	@SerializedName("C_From")
	private int cFrom;

	@SerializedName("name")
	private String name;

	@SerializedName("C_To")
	private int cTo;

	@SerializedName("Id")
	private int id;

	@SerializedName("commentes")
	private List<CommentesItem> commentes;

	@SerializedName("Subject")
	private String subject;

	@SerializedName("Date")
	private String date;

	public void setRead(Object read){
		this.read = read;
	}

	public Object getRead(){
		return read;
	}

	public void setAntherUserID(int antherUserID){
		this.antherUserID = antherUserID;
	}

	public int getAntherUserID(){
		return antherUserID;
	}

	public void setMessagefiledata(List<MessagefiledataItem> messagefiledata){
		this.messagefiledata = messagefiledata;
	}

	public List<MessagefiledataItem> getMessagefiledata(){
		return messagefiledata;
	}

	public void setMessage1(String message1){
		this.message1 = message1;
	}

	public String getMessage1(){
		return message1;
	}

	public void setCuruser(Object curuser){
		this.curuser = curuser;
	}

	public Object getCuruser(){
		return curuser;
	}

	public void setCFrom(int cFrom){
		this.cFrom = cFrom;
	}

	public int getCFrom(){
		return cFrom;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setCTo(int cTo){
		this.cTo = cTo;
	}

	public int getCTo(){
		return cTo;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setCommentes(List<CommentesItem> commentes){
		this.commentes = commentes;
	}

	public List<CommentesItem> getCommentes(){
		return commentes;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	/**
	 * Quotes every field, shows null references as null, and prints both lists through their
	 * items' own toString, so one call dumps the whole nested reply.
	 */
	@Override
 	public String toString(){
		return 
			"ChatDetailaModel{" + 
			"read = '" + read + '\'' + 
			",antherUserID = '" + antherUserID + '\'' + 
			",messagefiledata = '" + messagefiledata + '\'' + 
			",message1 = '" + message1 + '\'' + 
			",curuser = '" + curuser + '\'' + 
			",c_From = '" + cFrom + '\'' + 
			",name = '" + name + '\'' + 
			",c_To = '" + cTo + '\'' + 
			",id = '" + id + '\'' + 
			",commentes = '" + commentes + '\'' + 
			",subject = '" + subject + '\'' + 
			",date = '" + date + '\'' + 
			"}";
		}
}
