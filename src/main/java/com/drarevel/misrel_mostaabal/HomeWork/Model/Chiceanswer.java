package com.drarevel.misrel_mostaabal.HomeWork.Model;

// SKELETON
public class Chiceanswer {
    public void setId(int i) {}
    public void setAnswer(String a) {}
    public void setDegree(int d) {}
    public int getId() { return 0; }
    public String getAnswer() { return null; }
    public int getDegree() { return 0; }
}
