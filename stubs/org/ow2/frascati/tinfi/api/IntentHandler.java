// Stand-in for the SCA runtime's IntentHandler, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api;

/**
 * Code that runs around an intercepted call. It calls ijp.proceed() to go on with the call.
 */
public interface IntentHandler {

  Object invoke(IntentJoinPoint ijp) throws Throwable;
}
