/*
 * Holds binding-field id constants; only _all, numbered zero, is declared.
 */
package d.jankov.co.services;

public class BR {
  public static final int _all = 0;
}
