// Stand-in for the SCA runtime's TinfiRuntimeException, written here from the calls this project makes.
package org.ow2.frascati.tinfi;

/**
 * Carries a checked exception through a method that declares none.
 */
public class TinfiRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public TinfiRuntimeException(Throwable cause) {
    super(cause);
  }
}
