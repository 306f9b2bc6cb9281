// Stand-in for the component API's NameController, written here from the calls this project makes.
package org.objectweb.fractal.api.control;

public interface NameController {

  String getFcName();

  void setFcName(String name);
}
