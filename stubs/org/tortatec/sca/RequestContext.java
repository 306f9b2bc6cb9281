// Stand-in for the SCA API's RequestContext, written here from the calls this project makes.
package org.tortatec.sca;

/**
 * The context of the request being served. Callers push their own.
 */
public interface RequestContext {
}
