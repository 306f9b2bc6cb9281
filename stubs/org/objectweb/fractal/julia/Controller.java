// Stand-in for the membrane runtime's Controller type, written here from the calls this project makes.
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.factory.InstantiationException;

/**
 * A membrane object that is initialized once the membrane's context is complete.
 */
public interface Controller {

  void initFcController(InitializationContext ic) throws InstantiationException;
}
