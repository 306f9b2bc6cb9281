// Stand-in for the component API's Component type, written here from the calls this project makes.
package org.objectweb.fractal.api;

/**
 * A component, seen through the interfaces that it hands out by name.
 */
public interface Component {

  Object getFcInterface(String interfaceName) throws NoSuchInterfaceException;

  Object[] getFcInterfaces();
}
