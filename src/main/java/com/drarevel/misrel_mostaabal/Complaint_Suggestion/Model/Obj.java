/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.drarevel.misrel_mostaabal.Complaint_Suggestion.Model;

public class Obj{
}
