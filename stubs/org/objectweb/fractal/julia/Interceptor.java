// Stand-in for the membrane runtime's Interceptor type, written here from the calls this project makes.
package org.objectweb.fractal.julia;

/**
 * A controller that stands in front of another object, its delegate, and forwards calls to it.
 */
public interface Interceptor extends Controller {

  Object getFcItfDelegate();

  void setFcItfDelegate(Object delegate);
}
