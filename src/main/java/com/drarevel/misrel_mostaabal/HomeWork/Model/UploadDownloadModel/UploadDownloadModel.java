/*
 * Holds one homework attachment entry read by Gson: its id, attachment path, title, write date,
 * deadline and subject id.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model.UploadDownloadModel;

import com.google.gson.annotations.SerializedName;

public class UploadDownloadModel{

	@SerializedName("Id")
	private int id;

	@SerializedName("Attachment")
	private String attachment;

	@SerializedName("Title")
	private String title;

	@SerializedName("WriteDate")
	private String writeDate;

	/**
	 * Dates such as the deadline stay unparsed strings, exactly as the JSON gives them.
	 */
	@SerializedName("DeadlineForExamination")
	private String deadlineForExamination;

	@SerializedName("SubjectId")
	private int subjectId;

	public int getId(){
		return id;
	}

	public String getAttachment(){
		return attachment;
	}

	public String getTitle(){
		return title;
	}

	public String getWriteDate(){
		return writeDate;
	}

	public String getDeadlineForExamination(){
		return deadlineForExamination;
	}

	public int getSubjectId(){
		return subjectId;
	}
}
