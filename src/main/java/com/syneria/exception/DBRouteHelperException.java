/*
 * Checked exception that carries only a message string, with no wrapped cause.
 */
package com.syneria.exception;

public class DBRouteHelperException extends Exception {
  private static final long serialVersionUID = 1L;

  public DBRouteHelperException(String innerExString) {
    super(innerExString);
  }
}
