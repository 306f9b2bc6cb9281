// Stand-in for the component API's NoSuchInterfaceException, written here from the calls this project makes.
package org.objectweb.fractal.api;

/**
 * Thrown when a component has no interface of the given name. The message is that name.
 */
public class NoSuchInterfaceException extends Exception {

  private static final long serialVersionUID = 1L;

  public NoSuchInterfaceException(String name) {
    super(name);
  }
}
