/*
 * Plain holder for one true-or-false question: exam title, question body, answer text, id and
 * degree, set and read through its accessors. It has no SerializedName keys and is not
 * Serializable, unlike the Gson models beside it.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

public class TrueFalseModel {
    private String exam_title;
    private String quest_answer;
    private String quest_body;
    /**
     * Both ints stay 0 until set.
     */
    private int id,degree;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getQuest_answer() {
        return quest_answer;
    }

    public void setQuest_answer(String quest_answer) {
        this.quest_answer = quest_answer;
    }

    public String getQuest_body() {
        return quest_body;
    }

    public void setQuest_body(String quest_body) {
        this.quest_body = quest_body;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
