/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members the
 * app calls. A TakePhoto action that cannot start.
 */
package org.devio.takephoto.model;

public class TException extends Exception {
    public TException(String message) {
        super(message);
    }
}
