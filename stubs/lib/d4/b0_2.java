// Stand-in for GoogleApiManager's sign-in callbacks of play-services-base (package-private there): a is the API
// client, c and d the account accessor and scopes kept from sign-in, e whether the service is connected.
package d4;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public abstract class b0_2 implements m0_2 {
    public Api.Client a;
    public IAccountAccessor c;
    public Set d;
    public boolean e;

    public abstract void b(ConnectionResult result);
}
