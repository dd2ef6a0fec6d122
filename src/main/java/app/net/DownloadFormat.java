/*
 * Maps each download format to its file extension and derives a temporary extension from it, so
 * ZIP gives ".temp.zip".
 */
package app.net;

public enum DownloadFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    DownloadFormat(String extension) {
        this.extension = extension;
    }

    public String getTempExtension() {
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        return extension;
    }

}
