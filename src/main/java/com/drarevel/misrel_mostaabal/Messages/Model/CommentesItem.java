/*
 * Describes one comment on a conversation as Gson reads it from JSON by the SerializedName keys;
 * ChatDetailaModel holds a list of these, and each comment can carry its own list of
 * MessagefiledataItem attachments.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class CommentesItem {

	/**
	 * checkval, Message1 and MessageID are typed Object, so their runtime class follows the JSON:
	 * numbers arrive as Double, so an id of 7 reads back as 7.0 and must be converted before use
	 * as an int.
	 */
	@SerializedName("checkval")
	private Object checkval;

	@SerializedName("messagefiledata")
	private List<MessagefiledataItem> messagefiledata;

	/**
	 * Message and Message1 are separate keys; Gson fills each only from its own key and never
	 * copies one into the other.
	 */
	@SerializedName("Message")
	private String message;

	@SerializedName("Message1")
	private Object message1;

	/**
	 * Stays 0 when the key is absent or null, and so does Id.
	 */
	@SerializedName("C_From")
	private int cFrom;

	@SerializedName("Id")
	private int id;

	@SerializedName("Subject")
	private String subject;

	@SerializedName("MessageID")
	private Object messageID;

	public void setCheckval(Object checkval){
		this.checkval = checkval;
	}

	public Object getCheckval(){
		return checkval;
	}

	public void setMessagefiledata(List<MessagefiledataItem> messagefiledata){
		this.messagefiledata = messagefiledata;
	}

	public List<MessagefiledataItem> getMessagefiledata(){
		return messagefiledata;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setMessage1(Object message1){
		this.message1 = message1;
	}

	public Object getMessage1(){
		return message1;
	}

	public void setCFrom(int cFrom){
		this.cFrom = cFrom;
	}

	public int getCFrom(){
		return cFrom;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	public void setMessageID(Object messageID){
		this.messageID = messageID;
	}

	public Object getMessageID(){
		return messageID;
	}

	@Override
 	public String toString(){
		return 
			"CommentesItem{" + 
			"checkval = '" + checkval + '\'' + 
			",messagefiledata = '" + messagefiledata + '\'' + 
			",message = '" + message + '\'' + 
			",message1 = '" + message1 + '\'' + 
			",c_From = '" + cFrom + '\'' + 
			",id = '" + id + '\'' + 
			",subject = '" + subject + '\'' + 
			",messageID = '" + messageID + '\'' + 
			"}";
		}
}
