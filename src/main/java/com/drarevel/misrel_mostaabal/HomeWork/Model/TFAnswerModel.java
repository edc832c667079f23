/*
 * Holds one true/false answer record with an id, the answer text and a degree, all set and read
 * through plain setters and getters; the ints start at 0.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

public class TFAnswerModel {
    private String answer;
    private int id,degree;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
