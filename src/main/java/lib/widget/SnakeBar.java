/*
 * Declares a public class with no members or behavior.
 */
package lib.widget;

public class SnakeBar {

}
