// Stand-in for the SCA runtime's InterfaceFilter, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api;

import org.objectweb.fractal.api.Interface;

public interface InterfaceFilter {

  boolean accept(Interface itf);
}
