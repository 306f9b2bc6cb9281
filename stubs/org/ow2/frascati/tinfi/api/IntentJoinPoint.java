// Stand-in for the SCA runtime's IntentJoinPoint, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api;

import java.lang.reflect.Method;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;

/**
 * An intercepted call, as an intent handler sees it.
 */
public interface IntentJoinPoint {

  Object proceed() throws Throwable;

  Component getComponent();

  Interface getInterface();

  Method getMethod();

  Object[] getArguments();
}
