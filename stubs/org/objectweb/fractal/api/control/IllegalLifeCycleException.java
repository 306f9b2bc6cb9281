// Stand-in for the component API's IllegalLifeCycleException, written here from the calls this project makes.
package org.objectweb.fractal.api.control;

/**
 * Thrown when an operation is not allowed in the component's current lifecycle state.
 */
public class IllegalLifeCycleException extends Exception {

  private static final long serialVersionUID = 1L;

  public IllegalLifeCycleException(String message) {
    super(message);
  }
}
