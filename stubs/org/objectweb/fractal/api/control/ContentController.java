// Stand-in for the component API's ContentController, written here from the calls this project makes.
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;

/**
 * Holds the subcomponents of a composite component.
 */
public interface ContentController {

  Component[] getFcSubComponents();

  void addFcSubComponent(Component subComponent);

  void removeFcSubComponent(Component subComponent);
}
