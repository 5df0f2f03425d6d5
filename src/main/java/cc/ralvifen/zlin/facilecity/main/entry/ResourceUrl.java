package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 上传图片的返回 (uploadImages): url of the stored image (read by utils.uploadImage.PhotoManager).
 */
public class ResourceUrl {
    private String url = "";

    public String getUrl() {
        return url;
    }
}
