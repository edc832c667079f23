/*
 * Carries one message and its replies between Android components: it has no Gson annotations and
 * is filled through the setters, and because it implements Serializable it can travel in an Intent
 * or Bundle as a Serializable extra.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class MessageModel implements Serializable{

	private String read;

	private String attachment1;

	private String message1;

	private String name;

	private int id;

	/**
	 * Java serialization of this object needs every object reached through this list to be
	 * Serializable, the list's own class included; ArrayList is, and MessagedataItem implements
	 * it.
	 */
	private List<MessagedataItem> messagedata;

	private String subject;

	private String date;

	public void setRead(String read){
		this.read = read;
	}

	public String getRead(){
		return read;
	}

	public void setAttachment1(String attachment1){
		this.attachment1 = attachment1;
	}

	public String getAttachment1(){
		return attachment1;
	}

	public void setMessage1(String message1){
		this.message1 = message1;
	}

	public String getMessage1(){
		return message1;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setMessagedata(List<MessagedataItem> messagedata){
		this.messagedata = messagedata;
	}

	public List<MessagedataItem> getMessagedata(){
		return messagedata;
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
	 * Prints the fields in declaration order, with messagedata rendered through
	 * MessagedataItem.toString.
	 */
	@Override
 	public String toString(){
		return 
			"MessageModel{" +
			"read = '" + read + '\'' + 
			",attachment1 = '" + attachment1 + '\'' + 
			",message1 = '" + message1 + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",messagedata = '" + messagedata + '\'' + 
			",subject = '" + subject + '\'' + 
			",date = '" + date + '\'' + 
			"}";
		}
}
