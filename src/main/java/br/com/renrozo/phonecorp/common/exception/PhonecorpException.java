/*
 * The app's base checked exception, carrying only a message.
 */
package br.com.renrozo.phonecorp.common.exception;

public class PhonecorpException extends Exception {

    public PhonecorpException(String message) {
        super(message);
    }
}
