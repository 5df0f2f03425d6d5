// Replacement for the program's missing utils.uploadImage.PhotoFile: one picture handed to
// PhotoManager, with the file actually sent and, once uploaded, its web url.
package cc.ralvifen.zlin.facilecity.main.utils.uploadImage;

import java.io.File;

public class PhotoFile {
    private final File file;
    private final File uploadFile;
    private String webUrl;

    PhotoFile(File file, File uploadFile) {
        this.file = file;
        this.uploadFile = uploadFile;
    }

    /** The picture as chosen. */
    public File getFile() {
        return file;
    }

    /** The file sent: a compressed copy, or the picture itself. */
    public File getUploadFile() {
        return uploadFile;
    }

    public boolean isCompressed() {
        return uploadFile != file;
    }

    /** Null until the upload has succeeded. */
    public String getWebUrl() {
        return webUrl;
    }

    void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** Removes the compressed copy; the chosen picture itself is never deleted. */
    void deleteCompressed() {
        if (isCompressed()) uploadFile.delete();
    }
}
