// Stand-in for the SCA runtime's InterfaceMethodFilter, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api;

import java.lang.reflect.Method;

import org.objectweb.fractal.api.Interface;

public interface InterfaceMethodFilter {

  boolean accept(Interface itf, Method method);
}
