// Stand-in for the ad SDK's ad-slot entry (the ad SDK is not served): no ads run here, so it
// carries nothing.
package com.androidx.basis.fore.ent;

public class BasisEntry {
}
