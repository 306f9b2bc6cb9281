// Stand-in for the component API's Type marker, written here from the calls this project makes.
package org.objectweb.fractal.api;

public interface Type {
}
