// Stand-in for the component API's InstantiationException, written here from the calls this project makes.
package org.objectweb.fractal.api.factory;

/**
 * Thrown when a component or its membrane cannot be built.
 */
public class InstantiationException extends Exception {

  private static final long serialVersionUID = 1L;

  public InstantiationException(String message) {
    super(message);
  }
}
