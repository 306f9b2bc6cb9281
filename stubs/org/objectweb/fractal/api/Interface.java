// Stand-in for the component API's Interface type, written here from the calls this project makes.
package org.objectweb.fractal.api;

/**
 * An interface of a component: it knows its owner and its name.
 */
public interface Interface {

  Component getFcItfOwner();

  String getFcItfName();
}
