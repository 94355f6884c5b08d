/*
 * Base for result parameters holding a code, a message and extras; each subclass reports its type
 * and writes itself into a Bundle.
 */
package app.params;

import android.os.Bundle;

public abstract class ParamsBase
{
    public int code;
    public String message;
    public Bundle extras;
    
    public abstract int getType();
    
    public abstract void writeTo(final Bundle bundle);
}
