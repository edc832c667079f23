/*
 * Holds one activity tile's drawable resource id and label; Ch_Activities_Recycler shows its badge
 * on the tile whose label is "Message".
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

public class ChildActivityModel {

    public int Image;
    public String Name;

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
