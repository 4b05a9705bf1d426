/*
 * Holds a measurement service in a public mutable field that starts null.
 */
package unnamed;

public class MeasurementClient {
    public MeasurementService service;
}
