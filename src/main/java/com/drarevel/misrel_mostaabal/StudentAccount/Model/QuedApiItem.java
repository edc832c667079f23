/*
 * Holds one entry of the QuedApi list inside Quedes, filled by Gson from a JSON object whose keys
 * are given in the annotations. Fields with a known JSON type are declared as int, double or
 * String, while the rest are Object, so Gson picks their runtime type from the JSON value itself.
 * The getters and setters only read and write the fields, and toString prints every field in
 * declaration order.
 */
package com.drarevel.misrel_mostaabal.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold the response of the API.
 */

public class QuedApiItem{

	/**
	 * Gson fills an Object field by the JSON value's own kind: a string becomes String, a number
	 * Double, true or false Boolean, an object a map, an array a list, and null stays null; this
	 * holds for every Object field below.
	 */
	@SerializedName("gradeid")
	private Object gradeid;

	@SerializedName("QuedChekNum")
	private Object quedChekNum;

	/**
	 * A JSON number such as 7 is read into this int as 7, while a fractional value such as 7.5
	 * makes parsing fail; an absent or null key leaves 0.
	 */
	@SerializedName("QuedId")
	private int quedId;

	@SerializedName("QuedType")
	private Object quedType;

	/**
	 * Whole numbers arrive as doubles, so a JSON value 12 is stored as 12.0 and printed that way
	 * by toString.
	 */
	@SerializedName("TotalCInPeriod")
	private double totalCInPeriod;

	@SerializedName("studyYear")
	private Object studyYear;

	/**
	 * Kept as the raw string sent by the server; no date parsing happens here.
	 */
	@SerializedName("QuedPostDate")
	private String quedPostDate;

	@SerializedName("QuedAccId")
	private int quedAccId;

	@SerializedName("TotalDInPeriod")
	private double totalDInPeriod;

	@SerializedName("voucherDate")
	private Object voucherDate;

	@SerializedName("QuedIsLocked")
	private Object quedIsLocked;

	@SerializedName("QuedNum")
	private int quedNum;

	@SerializedName("QuedDocType")
	private Object quedDocType;

	/**
	 * Null when the key is missing or null, unlike the primitive fields, which fall back to 0.
	 */
	@SerializedName("QuedDiscr")
	private String quedDiscr;

	@SerializedName("QuedAmountC")
	private double quedAmountC;

	@SerializedName("IsDeleted")
	private Object isDeleted;

	@SerializedName("QuedAmountD")
	private double quedAmountD;

	@SerializedName("deptId")
	private Object deptId;

	@SerializedName("QuedSanadNum")
	private int quedSanadNum;

	@SerializedName("QuedUserID")
	private Object quedUserID;

	@SerializedName("wordpadId")
	private Object wordpadId;

	@SerializedName("personPaid")
	private Object personPaid;

	@SerializedName("QuedChkDate")
	private Object quedChkDate;

	@SerializedName("Reversed")
	private Object reversed;

	@SerializedName("QuedEditdate")
	private Object quedEditdate;

	@SerializedName("QuedDocVerses")
	private Object quedDocVerses;

	@SerializedName("fiscalYear")
	private Object fiscalYear;

	@SerializedName("QuedSanadKind")
	private Object quedSanadKind;

	public void setGradeid(Object gradeid) {
		this.gradeid = gradeid;
	}

	/**
	 * Because the field is Object, a numeric gradeid comes back as a Double, for example 3 as 3.0,
	 * so callers should test its type before casting.
	 */
	public Object getGradeid() {
		return gradeid;
	}

	public void setQuedChekNum(Object quedChekNum) {
		this.quedChekNum = quedChekNum;
	}

	public Object getQuedChekNum() {
		return quedChekNum;
	}

	public void setQuedId(int quedId) {
		this.quedId = quedId;
	}

	public int getQuedId() {
		return quedId;
	}

	public void setQuedType(Object quedType) {
		this.quedType = quedType;
	}

	public Object getQuedType() {
		return quedType;
	}

	public void setTotalCInPeriod(double totalCInPeriod) {
		this.totalCInPeriod = totalCInPeriod;
	}

	public double getTotalCInPeriod() {
		return totalCInPeriod;
	}

	public void setStudyYear(Object studyYear) {
		this.studyYear = studyYear;
	}

	public Object getStudyYear() {
		return studyYear;
	}

	public void setQuedPostDate(String quedPostDate) {
		this.quedPostDate = quedPostDate;
	}

	public String getQuedPostDate() {
		return quedPostDate;
	}

	public void setQuedAccId(int quedAccId) {
		this.quedAccId = quedAccId;
	}

	public int getQuedAccId() {
		return quedAccId;
	}

	public void setTotalDInPeriod(double totalDInPeriod) {
		this.totalDInPeriod = totalDInPeriod;
	}

	public double getTotalDInPeriod() {
		return totalDInPeriod;
	}

	public void setVoucherDate(Object voucherDate) {
		this.voucherDate = voucherDate;
	}

	/**
	 * May return a String, Double, Boolean, map, list or null depending on what the JSON held; a
	 * cast to one type fails on another.
	 */
	public Object getVoucherDate() {
		return voucherDate;
	}

	public void setQuedIsLocked(Object quedIsLocked) {
		this.quedIsLocked = quedIsLocked;
	}

	public Object getQuedIsLocked() {
		return quedIsLocked;
	}

	public void setQuedNum(int quedNum) {
		this.quedNum = quedNum;
	}

	public int getQuedNum() {
		return quedNum;
	}

	public void setQuedDocType(Object quedDocType) {
		this.quedDocType = quedDocType;
	}

	public Object getQuedDocType() {
		return quedDocType;
	}

	public void setQuedDiscr(String quedDiscr) {
		this.quedDiscr = quedDiscr;
	}

	public String getQuedDiscr() {
		return quedDiscr;
	}

	public void setQuedAmountC(double quedAmountC) {
		this.quedAmountC = quedAmountC;
	}

	public double getQuedAmountC() {
		return quedAmountC;
	}

	public void setIsDeleted(Object isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Returns whatever Gson built for IsDeleted, so a JSON true yields Boolean.TRUE and a missing
	 * key yields null.
	 */
	public Object getIsDeleted() {
		return isDeleted;
	}

	public void setQuedAmountD(double quedAmountD) {
		this.quedAmountD = quedAmountD;
	}

	public double getQuedAmountD() {
		return quedAmountD;
	}

	public void setDeptId(Object deptId) {
		this.deptId = deptId;
	}

	public Object getDeptId() {
		return deptId;
	}

	public void setQuedSanadNum(int quedSanadNum) {
		this.quedSanadNum = quedSanadNum;
	}

	public int getQuedSanadNum() {
		return quedSanadNum;
	}

	public void setQuedUserID(Object quedUserID) {
		this.quedUserID = quedUserID;
	}

	public Object getQuedUserID() {
		return quedUserID;
	}

	public void setWordpadId(Object wordpadId) {
		this.wordpadId = wordpadId;
	}

	public Object getWordpadId() {
		return wordpadId;
	}

	public void setPersonPaid(Object personPaid) {
		this.personPaid = personPaid;
	}

	public Object getPersonPaid() {
		return personPaid;
	}

	public void setQuedChkDate(Object quedChkDate) {
		this.quedChkDate = quedChkDate;
	}

	public Object getQuedChkDate() {
		return quedChkDate;
	}

	public void setReversed(Object reversed) {
		this.reversed = reversed;
	}

	/**
	 * Same rule as the other Object getters: the value is null when the key was absent or null.
	 */
	public Object getReversed() {
		return reversed;
	}

	public void setQuedEditdate(Object quedEditdate) {
		this.quedEditdate = quedEditdate;
	}

	public Object getQuedEditdate() {
		return quedEditdate;
	}

	public void setQuedDocVerses(Object quedDocVerses) {
		this.quedDocVerses = quedDocVerses;
	}

	public Object getQuedDocVerses() {
		return quedDocVerses;
	}

	public void setFiscalYear(Object fiscalYear) {
		this.fiscalYear = fiscalYear;
	}

	public Object getFiscalYear() {
		return fiscalYear;
	}

	public void setQuedSanadKind(Object quedSanadKind) {
		this.quedSanadKind = quedSanadKind;
	}

	/**
	 * A JSON string here arrives as String and a number as Double, so comparisons need the
	 * matching type.
	 */
	public Object getQuedSanadKind() {
		return quedSanadKind;
	}

	@Override
	public String toString() {
		// Builds one string with every field wrapped in quotes, in declaration order; Object
		// fields print through their own toString, so a Double 3.0 appears as '3.0' and null as
		// 'null'.
		return 
			"QuedApiItem{" + 
			"gradeid = '" + gradeid + '\'' + 
			",quedChekNum = '" + quedChekNum + '\'' + 
			",quedId = '" + quedId + '\'' + 
			",quedType = '" + quedType + '\'' + 
			",totalCInPeriod = '" + totalCInPeriod + '\'' + 
			",studyYear = '" + studyYear + '\'' + 
			",quedPostDate = '" + quedPostDate + '\'' + 
			",quedAccId = '" + quedAccId + '\'' + 
			",totalDInPeriod = '" + totalDInPeriod + '\'' + 
			",voucherDate = '" + voucherDate + '\'' + 
			",quedIsLocked = '" + quedIsLocked + '\'' + 
			",quedNum = '" + quedNum + '\'' + 
			",quedDocType = '" + quedDocType + '\'' + 
			",quedDiscr = '" + quedDiscr + '\'' + 
			",quedAmountC = '" + quedAmountC + '\'' + 
			",isDeleted = '" + isDeleted + '\'' + 
			",quedAmountD = '" + quedAmountD + '\'' + 
			",deptId = '" + deptId + '\'' + 
			",quedSanadNum = '" + quedSanadNum + '\'' + 
			",quedUserID = '" + quedUserID + '\'' + 
			",wordpadId = '" + wordpadId + '\'' + 
			",personPaid = '" + personPaid + '\'' + 
			",quedChkDate = '" + quedChkDate + '\'' + 
			",reversed = '" + reversed + '\'' + 
			",quedEditdate = '" + quedEditdate + '\'' + 
			",quedDocVerses = '" + quedDocVerses + '\'' + 
			",fiscalYear = '" + fiscalYear + '\'' + 
			",quedSanadKind = '" + quedSanadKind + '\'' + 
			"}";
		}
}
