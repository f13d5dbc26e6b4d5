// Stands in for the AMap services SDK's exception (map and location service; not served): an
// exception carrying the service's error text.
package com.amap.api.services.core;

public class AMapException extends Exception {

    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
