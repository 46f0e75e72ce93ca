package app.download.helper;

import app.media.format.TrackDetails;

import java.util.Arrays;

/**
 * Value object for one offline download built from a spec. mediaId and type must be non-null,
 * since equals and hashCode dereference them directly.
 */
public final class OfflineItem {

    public final String mediaId;
    public final String type;
    public final String meta;
    public final String manifestUrl;
    public final String license;
    public final String licTokenParams;
    public final String posUrl;
    public final String location;
    public final String posName;
    public final String manifestName;
    public final String oriName;
    public final TrackDetails info;
    public final int[] trackIds;

    /**
     * posPath, out and oripath fill posName, manifestName and oriName respectively.
     */
    public OfflineItem(String mediaId, String type, String meta, String manifestUrl, String license, String licTokenParams, String posUrl, String location, String posPath, String out, String oripath, TrackDetails trackDetails, int[] trackIds) {
        this.mediaId = mediaId;
        this.type = type;
        this.meta = meta;
        this.manifestUrl = manifestUrl;
        this.license = license;
        this.licTokenParams = licTokenParams;
        this.posUrl = posUrl;
        this.location = location;
        this.posName = posPath;
        this.manifestName = out;
        this.oriName = oripath;
        this.info = trackDetails;
        this.trackIds = trackIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OfflineItem that = (OfflineItem) obj;
        if (!mediaId.equals(that.mediaId)) {
            return false;
        }
        if (!type.equals(that.type)) {
            return false;
        }
        if (meta != null ? !meta.equals(that.meta) : that.meta != null) {
            return false;
        }
        if (manifestUrl != null ? !manifestUrl.equals(that.manifestUrl) : that.manifestUrl != null) {
            return false;
        }
        if (license != null ? !license.equals(that.license) : that.license != null) {
            return false;
        }
        if (licTokenParams != null ? !licTokenParams.equals(that.licTokenParams) : that.licTokenParams != null) {
            return false;
        }
        if (posUrl != null ? !posUrl.equals(that.posUrl) : that.posUrl != null) {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        if (posName != null ? !posName.equals(that.posName) : that.posName != null) {
            return false;
        }
        if (manifestName != null ? !manifestName.equals(that.manifestName) : that.manifestName != null) {
            return false;
        }
        if (oriName != null ? !oriName.equals(that.oriName) : that.oriName != null) {
            return false;
        }
        if (info != null ? !info.equals(that.info) : that.info != null) {
            return false;
        }
        // trackIds is compared by content through Arrays.equals, not by reference, matching
        // Arrays.hashCode below.
        return Arrays.equals(trackIds, that.trackIds);
    }

    /**
     * Hashes the same fields in the same order as equals, so equal items always hash alike.
     */
    @Override
    public int hashCode() {
        int result = mediaId.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (meta != null ? meta.hashCode() : 0);
        result = 31 * result + (manifestUrl != null ? manifestUrl.hashCode() : 0);
        result = 31 * result + (license != null ? license.hashCode() : 0);
        result = 31 * result + (licTokenParams != null ? licTokenParams.hashCode() : 0);
        result = 31 * result + (posUrl != null ? posUrl.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (posName != null ? posName.hashCode() : 0);
        result = 31 * result + (manifestName != null ? manifestName.hashCode() : 0);
        result = 31 * result + (oriName != null ? oriName.hashCode() : 0);
        result = 31 * result + (info != null ? info.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(trackIds);
        return result;
    }
}
