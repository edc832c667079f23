/*
 * Plain holder for an exam's title, received date and write date as strings. Unlike the Gson
 * models here, it carries no SerializedName keys and is not Serializable.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

public class TF_exams_model {
    private String exam_title,ReceivedDate,WriteDate;

    public String getWriteDate() {
        return WriteDate;
    }

    public void setWriteDate(String writeDate) {
        WriteDate = writeDate;
    }

    public String getReceivedDate() {
        return ReceivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        ReceivedDate = receivedDate;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }
}
