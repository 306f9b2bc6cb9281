// Stand-in for the SCA runtime's IllegalPromoterException, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api.control;

/**
 * Thrown when a property promotion would form a cycle. The message is the component's name.
 */
public class IllegalPromoterException extends Exception {

  private static final long serialVersionUID = 1L;

  public IllegalPromoterException(String componentName) {
    super(componentName);
  }
}
