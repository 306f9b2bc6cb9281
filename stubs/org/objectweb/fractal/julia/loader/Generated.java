// Stand-in for the membrane runtime's Generated marker, written here from the calls this project makes.
package org.objectweb.fractal.julia.loader;

/**
 * A generated class, which tells the parameters it was generated from.
 */
public interface Generated {

  String getFcGeneratorParameters();
}
