/*
 * A PhonecorpException that carries only a message; observeError answers it by logging out.
 */
package br.com.renrozo.phonecorp.common.exception;

public class UnauthorizedException extends PhonecorpException {

    public UnauthorizedException(String message) {
        super(message);
    }
}
