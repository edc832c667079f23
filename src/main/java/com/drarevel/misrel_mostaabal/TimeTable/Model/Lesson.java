/*
 * Plain holder for one lesson-table record, kept as six strings: year, user id, table picture,
 * class id, record id and term.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

public class Lesson {

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTablePic() {
        return TablePic;
    }

    public void setTablePic(String tablePic) {
        TablePic = tablePic;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    private String Year;

    private String UserID;

    private String TablePic;

    private String ClassID;

    private String ID;

    private String Term;

    @Override
    public String toString() {
        // The label reads ClassPojo rather than Lesson, so log output for this object will not
        // show the class name.
        return "ClassPojo [Year = " + Year + ", UserID = " + UserID + ", TablePic = " + TablePic + ", ClassID = " + ClassID + ", ID = " + ID + ", Term = " + Term + "]";
    }
}
