/*
 * Stores the component name as given; it is null until setFcName is called.
 */
package bralara.generated;

import org.objectweb.fractal.api.control.NameController;

/**
 * Holds the name of the component.
 */
public class NameControllerImpl implements NameController {

  private String fcName;

  public String getFcName() {
    return this.fcName;
  }

  public void setFcName(final String name) {
    this.fcName = name;
  }
}
