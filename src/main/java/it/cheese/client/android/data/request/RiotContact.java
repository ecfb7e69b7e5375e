package it.cheese.client.android.data.request;

import java.io.Serializable;

/**
 * A contact record whose fields are set one by one; phone2 and fax are private, and phone2 has no
 * setter here.
 */
public class RiotContact extends RiotItem implements Serializable {
    public String name;
    public String surname;
    public String society;
    public String phone1;
    private String phone2;
    private String fax;
    public String address;
    public String title2;
    public String mailAddr;
    public String webSite;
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
     * Despite its name, "different" is true while the contacts match. A null field here matches a
     * null or empty field in other. A non-null field here must equal other's exactly, so an empty
     * string does not match null. Title2, phone2 and fax are not compared.
     */
    public boolean sameAs(RiotContact other) {
        boolean different = true;
        if( name != null ) {
            // Throws NullPointerException when other is null.
            different = different && name.equals(other.name);
        } else if( other.name != null && other.name.length() > 0 ) {
            different = false;
        }
       if( different && surname != null ) {
            different = different && surname.equals(other.surname);
        } else if( different && other.surname != null && other.surname.length() > 0 ) {
            different = false;
        }
        if( different && society != null ) {
            different = different && society.equals(other.society);
        } else if( different && other.society != null && other.society.length() > 0 ) {
            different = false;
        }
        if( different && phone1 != null ) {
            different = different && phone1.equals(other.phone1);
        } else if( different && other.phone1 != null && other.phone1.length() > 0 ) {
            different = false;
        }
        if( different && address != null ) {
            different = different && address.equals(other.address);
        } else if( different && other.address != null && other.address.length() > 0 ) {
            different = false;
        }
        if( different && mailAddr != null ) {
            different = different && mailAddr.equals(other.mailAddr);
        } else if( different && other.mailAddr != null && other.mailAddr.length() > 0 ) {
            different = false;
        }
        if( different && webSite != null ) {
            different = different && webSite.equals(other.webSite);
        } else if( different && other.webSite != null && other.webSite.length() > 0 ) {
            different = false;
        }
        if( different && memberNumber != null ) {
            different = different && memberNumber.equals(other.memberNumber);
        } else if( different && other.memberNumber != null && other.memberNumber.length() > 0 ) {
            different = false;
        }
        if( different && extra != null ) {
            different = different && extra.equals(other.extra);
        } else if( different && other.extra != null && other.extra.length() > 0 ) {
            different = false;
        }
        // Socio is compared only after all string fields match.
        return different ? socio == other.socio : different;
    }

    @Override
    public String toString() {
        // Extra is left out of this text.
        return "RiotContact [name=" + name + ", surname=" + surname + ", title="
                + title2 + ", society=" + society + ", phone1=" + phone1 + ", phone2="
                + phone2 + ", fax=" + fax + ", address=" + address + ", mailAddr="
                + mailAddr + ", webSite=" + webSite + ", socio=" + socio 
                + ", memberNumber=" + memberNumber + "]";
    }
}
