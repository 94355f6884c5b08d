/*
 * Base for request parameters: readFrom fills the caller package, the extras Bundle and the entry
 * from fixed Bundle keys. A field is left null when its key is missing from the Bundle.
 */
package app.params;

import android.os.Bundle;

public abstract class CallerParams
{
    public String callerPackage;
    public Bundle extras;
    public String entry;
    
    public void readFrom(final Bundle bundle) {
        this.callerPackage = bundle.getString("_bytedance_params_type_caller_package");
        bundle.getString("__bytedance_base_caller_version");
        this.extras = bundle.getBundle("_bytedance_params_extra");
        this.entry = bundle.getString("_bytedance_params_from_entry");
    }
}
