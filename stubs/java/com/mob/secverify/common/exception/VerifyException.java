/** Stand-in for SecVerify's failure type; the cause carries the underlying error message. */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    public VerifyException(String message, Throwable cause) {
        super(message, cause);
    }
}
