/*
 * Declares an empty class with no fields or methods.
 */
package im.autobot.drive.ui;

public class Circle{
}
