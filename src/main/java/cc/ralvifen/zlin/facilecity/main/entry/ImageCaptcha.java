/*
 * Holds an image captcha: the token for it and the url of its picture, both starting empty.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 图形验证码 (findImageCaptcha 的返回)
 */
public class ImageCaptcha {
    private String imageCaptchaToken = "";
    private String imageCaptchaUrl = "";

    public String getImageCaptchaToken() {
        return imageCaptchaToken;
    }

    public String getImageCaptchaUrl() {
        return imageCaptchaUrl;
    }
}
