// Stands in for the AMap search SDK's error type (com.amap.api.services.core.AMapException):
// a checked exception carrying the error text.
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
