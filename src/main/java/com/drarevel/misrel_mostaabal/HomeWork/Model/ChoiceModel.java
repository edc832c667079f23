/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

public class ChoiceModel {
}
