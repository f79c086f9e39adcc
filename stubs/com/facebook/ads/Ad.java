// Stand-in for the Facebook Audience Network SDK, whose ad servers cannot be reached here; only the
// members that AdManager calls.
package com.facebook.ads;

public interface Ad {
}
