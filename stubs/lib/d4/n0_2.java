// Stand-in for com.google.android.gms.common.api.internal.zact (its fields are private): the sign-in
// coordinator; d scopes, f the sign-in client, g the callbacks, h the sign-in client builder.
package d4;

import com.google.android.gms.common.api.Api;

import java.util.Set;

public class n0_2 {
    public static Api.AbstractClientBuilder h;
    public Set d;
    public Api.Client f;
    public m0_2 g;
}
