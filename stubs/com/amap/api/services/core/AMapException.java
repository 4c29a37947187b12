// Replacement for AMap's search exception (AMap search is not served): the error the search
// constructors may throw.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
