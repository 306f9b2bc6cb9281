// Stand-in for the SCA runtime's ContentInstantiationException, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api.control;

/**
 * Thrown when the content of a component cannot be made.
 */
public class ContentInstantiationException extends Exception {

  private static final long serialVersionUID = 1L;

  public ContentInstantiationException(String message) {
    super(message);
  }

  public ContentInstantiationException(String message, Throwable cause) {
    super(message, cause);
  }
}
