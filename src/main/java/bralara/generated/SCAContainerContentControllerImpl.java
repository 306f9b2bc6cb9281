package bralara.generated;

/**
 * The content controller of a container. It holds subcomponents as ContentControllerImpl does.
 */
public class SCAContainerContentControllerImpl extends ContentControllerImpl {
}
