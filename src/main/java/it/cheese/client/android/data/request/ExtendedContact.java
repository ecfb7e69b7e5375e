/*
 * Adds starred, verified and hidden flags to RiotContact and extends its comparison with two of
 * them.
 */
package it.cheese.client.android.data.request;

// an enhanced contact
public class ExtendedContact extends RiotContact {
    public boolean starred;
    public boolean verified;
    public boolean hidden;

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    @Override
    public boolean sameAs(RiotContact other) {
        // A null other counts as the same. Otherwise hidden and verified must match before the
        // base comparison runs, and other must be an ExtendedContact or the cast throws.
        return other != null ? hidden == ((ExtendedContact)other).hidden
    		                   && verified == ((ExtendedContact)other).verified
    		                   && super.sameAs(other) : true;
    }

    public boolean hasContactDetails() {
        return ( mailAddr != null && mailAddr.length() > 3 ) || ( phone1 != null && phone1.length() > 3 );
    }
}
