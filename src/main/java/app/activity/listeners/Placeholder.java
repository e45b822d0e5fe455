/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package app.activity.listeners;

public class Placeholder {
}
