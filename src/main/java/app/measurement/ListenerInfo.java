package app.measurement;

/**
 * The event listener that IMeasurementService.registerEventListener registers.
 */
public final class ListenerInfo {
}
