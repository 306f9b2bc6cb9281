// Stand-in for the membrane runtime's BasicInterfaceType, written here from the calls this project makes.
package org.objectweb.fractal.julia.type;

import org.objectweb.fractal.api.Type;

/**
 * The type of a component interface: its name, the name of its Java type and its flags. Nothing
 * here reads them back, so the stand-in keeps none of them.
 */
public class BasicInterfaceType implements Type {

  public BasicInterfaceType(String name, String signature, boolean isFcClientItf, boolean isFcOptionalItf, boolean isFcCollectionItf) {
  }
}
