/*
 * Checked exception that carries only a message.
 */
package com.fendavia.meetin.main.window;

public class PageException extends Exception
{
    public PageException(String message)
    {
        super(message);
    }
}
