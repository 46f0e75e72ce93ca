/*
 * Pairs a university logo URL with a logo name in two public String fields. Their accessors copy
 * values without checks, and the name field is declared after its accessors, which Java allows.
 */
package com.talbevel.app.bean;

public class UniversityLogoDTO {
    public String universityLogoUrl;

    public String getUniversityLogoUrl() {
        return universityLogoUrl;
    }

    public void setUniversityLogoUrl(String universityLogoUrl) {
        this.universityLogoUrl = universityLogoUrl;
    }

    public String getUnversityLogoName() {
        return unversityLogoName;
    }

    public void setUnversityLogoName(String unversityLogoName) {
        this.unversityLogoName = unversityLogoName;
    }

    public String unversityLogoName;

}
