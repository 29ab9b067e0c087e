package JCL.continuous.gui;

/**
 * Thrown by a panel when what was typed into it does not make a variable or a constraint; the
 * panel has already told the user.
 */
public class BadApplicationParameterException extends Exception
{
    public BadApplicationParameterException()
    {
        // Carries no message or cause; its type alone reports the failure.
        super();
    }
}
