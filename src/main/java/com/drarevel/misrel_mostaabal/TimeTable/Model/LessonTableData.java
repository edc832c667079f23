/*
 * Top-level Gson model for a timetable response, holding per-day session lists, a list of days, a
 * list of subjects and a message. Each AllListSessionItem pairs a day with its ListSessionItem
 * entries, while ListDaysItem carries day names and ids alone. Both types have a dayId field, so a
 * caller can match days across the two lists by that number.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonTableData {

    @SerializedName("allListSession")
    private List<AllListSessionItem> allListSession;
    @SerializedName("listDays")
    private List<ListDaysItem> listDays;
    /**
     * A list missing from the JSON stays null rather than empty, so callers should check before
     * iterating.
     */
    @SerializedName("listSubject")
    private List<ListSubjectItem> listSubject;
    @SerializedName("message")
    private String message;

    public void setAllListSession(List<AllListSessionItem> allListSession) {
        this.allListSession = allListSession;
    }

    public List<AllListSessionItem> getAllListSession() {
        return allListSession;
    }

    public void setListDays(List<ListDaysItem> listDays) {
        this.listDays = listDays;
    }

    public List<ListDaysItem> getListDays() {
        return listDays;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setListSubject(List<ListSubjectItem> listSubject) {
        this.listSubject = listSubject;
    }

    public List<ListSubjectItem> getListSubject() {
        return listSubject;
    }

    @Override
    public String toString() {
        return
                "LessonTableData{" +
                        "allListSession = '" + allListSession + '\'' +
                        ",listDays = '" + listDays + '\'' +
                        ",message = '" + message + '\'' +
                        ",listSubject = '" + listSubject + '\'' +
                        "}";
    }
}
