/*
 * Checked exception for I/O failures, built from a text message or by wrapping an IOException.
 */
package app.io;

import java.io.IOException;

/**
 * Исключение ошибки ввода-вывода.
 */
public class IoFailureException extends Exception{
    public IoFailureException(String message){
        super(message);
    }

    /**
     * Keeps the IOException as the cause, so the message becomes the cause's toString() text.
     */
    public IoFailureException(IOException exception){
        super(exception);
    }
}
