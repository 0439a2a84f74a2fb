/*
 * Declares an empty public class with no fields or methods.
 */
package d.jankov.co.services;

public class DataBindingInfo {
}
