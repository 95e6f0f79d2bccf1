/*
 * A PhonecorpException that carries only a message; observeError answers it with an update dialog.
 */
package br.com.renrozo.phonecorp.common.exception;

public class OutdatedException extends PhonecorpException {

    public OutdatedException(String message) {
        super(message);
    }
}
