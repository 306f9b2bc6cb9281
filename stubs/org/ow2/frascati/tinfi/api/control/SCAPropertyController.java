// Stand-in for the SCA runtime's SCAPropertyController, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api.control;

/**
 * The property values and types of a component, and their promotion to another component's
 * property controller.
 */
public interface SCAPropertyController {

  void setType(String name, Class<?> type);

  void setValue(String name, Object value) throws IllegalArgumentException;

  Class<?> getType(String name);

  Object getValue(String name);

  boolean containsPropertyName(String name);

  String[] getPropertyNames();

  boolean isDeclared(String name);

  boolean hasBeenSet(String name);

  void setPromoter(String name, SCAPropertyController promoter) throws IllegalPromoterException;

  void setPromoter(String name, SCAPropertyController promoter, String promoterPropertyName)
    throws IllegalPromoterException;

  SCAPropertyController getPromoter(String name);

  String getPromoterPropertyName(String name);
}
