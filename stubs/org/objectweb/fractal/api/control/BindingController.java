// Stand-in for the component API's BindingController, written here from the calls this project makes.
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.NoSuchInterfaceException;

/**
 * Binds the client interfaces (references) of a component, by name.
 */
public interface BindingController {

  String[] listFc();

  Object lookupFc(String clientItfName);

  void bindFc(String clientItfName, Object serverItf);

  void unbindFc(String clientItfName) throws NoSuchInterfaceException;
}
