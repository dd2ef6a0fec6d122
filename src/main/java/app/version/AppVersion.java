/*
 * Parses dotted numeric version strings and compares them segment by segment, looking only at the
 * first segmentCount segments fixed at construction. compareTo and equals both go through
 * compareSegments.
 */
package app.version;

public class AppVersion implements Comparable {
    private String version;
    private int segmentCount;

    public AppVersion(String version, int segmentCount) {
        if (version == null) {
            throw new IllegalArgumentException("AppVersion can not be null");
        }
        // Accepts three to five numeric segments, e.g. 1.2.3 or 10.0.0.4.1, while 1.2 or 1.2.x are
        // rejected.
        if (!version.matches("^[0-9]+(\\.[0-9]+){2,4}$")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.version = version;
        this.segmentCount = segmentCount;
    }

    public int compareSegments(AppVersion appVersion) {
        if (appVersion == null) {
            return 1;
        }
        String[] parts = this.version.split("\\.");
        String[] otherParts = appVersion.version.split("\\.");
        for (int i = 0; i < this.segmentCount; i++) {
            int own = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int other = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (own < other) {
                return -1;
            }
            if (own > other) {
                return 1;
            }
        }
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        return compareSegments((AppVersion) obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Uses this instance's segmentCount, so versions that differ only past that count are
        // equal.
        return compareSegments((AppVersion) obj) == 0;
    }
}
