// Stand-in for the membrane runtime's SuperControllerNotifier, written here from the calls this project makes.
package org.objectweb.fractal.julia.control.content;

import org.objectweb.fractal.api.Component;

/**
 * The parents of a component, told by the parents' content controllers.
 */
public interface SuperControllerNotifier {

  void addedToFc(Component parent);

  void removedFromFc(Component parent);

  Component[] getFcSuperComponents();
}
