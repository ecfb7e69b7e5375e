/*
 * Holds a contact's name, surname, society, phones, fax, address, title, mail, web site, member
 * flag and number, and an extra string, and compares two contacts field by field. Most fields are
 * public, so callers and subclasses such as ExtendedContact read them directly. sameAs is the
 * comparison that subclasses build on.
 */
package it.cheese.client.android.data.request;

import java.io.Serializable;

public class RiotContact extends RiotItem implements Serializable {
    public String name;
    public String surname;
    public String society;
    public String phone1;
    /**
     * Unlike the other contact fields, phone2 and fax are private, so subclasses reach them only
     * through the getters.
     */
    private String phone2;
    private String fax;
    public String address;
    public String title2;
    public String mailAddr;
    public String webSite;
    /**
     * Compared last in sameAs, after every string field.
     */
    public boolean socio;
    public String memberNumber;
    public String extra;
    
    public void setName(String name) {
        this.name = name;
    }

    public void setSocio(boolean socio) {
        this.socio = socio;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle2() {
        return title2;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getSociety() {
        return society;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getFax() {
        return fax;
    }

    public String getAddress() {
        return address;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public String getWebSite() {
        return webSite;
    }

    public boolean isSocio() {
        return socio;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * "same" stays true while the contacts match. A null field here matches a
     * null or empty field in other. A non-null field here must equal other's exactly, so an empty
     * string does not match null. Title2, phone2 and fax are not compared.
     */
    public boolean sameAs(RiotContact other) {
        // Each later step runs only while same is still true, so the first mismatch skips the
        // rest. other must not be null, since the first branch reads other.name without a check.
        boolean same = true;
        if( name != null ) {
            // Example: "Ann" here and "Ann" in other keeps same true; null here and "" in other
            // also keeps it true, while "Bob" in other makes it false.
            same = same && name.equals(other.name);
        } else if( other.name != null && other.name.length() > 0 ) {
            same = false;
        }
       // The same null-or-empty rule as for name is repeated for surname, society, phone1,
       // address, mailAddr, webSite, memberNumber and extra, in that order.
       if( same && surname != null ) {
            same = same && surname.equals(other.surname);
        } else if( same && other.surname != null && other.surname.length() > 0 ) {
            same = false;
        }
        if( same && society != null ) {
            same = same && society.equals(other.society);
        } else if( same && other.society != null && other.society.length() > 0 ) {
            same = false;
        }
        if( same && phone1 != null ) {
            same = same && phone1.equals(other.phone1);
        } else if( same && other.phone1 != null && other.phone1.length() > 0 ) {
            same = false;
        }
        if( same && address != null ) {
            same = same && address.equals(other.address);
        } else if( same && other.address != null && other.address.length() > 0 ) {
            same = false;
        }
        if( same && mailAddr != null ) {
            same = same && mailAddr.equals(other.mailAddr);
        } else if( same && other.mailAddr != null && other.mailAddr.length() > 0 ) {
            same = false;
        }
        if( same && webSite != null ) {
            same = same && webSite.equals(other.webSite);
        } else if( same && other.webSite != null && other.webSite.length() > 0 ) {
            same = false;
        }
        if( same && memberNumber != null ) {
            same = same && memberNumber.equals(other.memberNumber);
        } else if( same && other.memberNumber != null && other.memberNumber.length() > 0 ) {
            same = false;
        }
        if( same && extra != null ) {
            same = same && extra.equals(other.extra);
        } else if( same && other.extra != null && other.extra.length() > 0 ) {
            same = false;
        }
        // Once every string field has matched, the member flag decides. Two contacts equal in all
        // strings but with socio true and false compare as different.
        return same ? socio == other.socio : same;
    }

    @Override
    public String toString() {
        // Prints title2 under the label title and includes phone2 and fax, which sameAs ignores;
        // society appears but extra does not.
        return "RiotContact [name=" + name + ", surname=" + surname + ", title="
                + title2 + ", society=" + society + ", phone1=" + phone1 + ", phone2="
                + phone2 + ", fax=" + fax + ", address=" + address + ", mailAddr="
                + mailAddr + ", webSite=" + webSite + ", socio=" + socio 
                + ", memberNumber=" + memberNumber + "]";
    }
}
