/*
 * Declares an empty public class with no fields or methods.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

public class ListSubjectItem{
}
