// Replacement for the program's missing utils.uploadImage.PhotoManager: compresses the chosen
// pictures and uploads them one by one through HttpService.uploadImages (YmUpload_image), keeping
// the urls the server returns.
package cc.ralvifen.zlin.facilecity.main.utils.uploadImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.ResourceUrl;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class PhotoManager {

    public interface OnUpLoadImageListener {
        /** Every picture added so far has its url. */
        void onSuccess();

        /** This picture's upload failed; reUploadByUnSuccess tries it again. */
        void onError(PhotoFile error);
    }

    public interface CompressOver {
        void success();
    }

    /** Longest side, in px, of a compressed copy. */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private final OnUpLoadImageListener listener;
    private final List<PhotoFile> files = new ArrayList<>();
    private boolean uploading;

    public PhotoManager(Activity activity, OnUpLoadImageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Forgets every picture and deletes the compressed copies. */
    public void deleteAllFile() {
        for (PhotoFile photo : files) {
            photo.deleteCompressed();
        }
        files.clear();
    }

    /**
     * Adds file at index (-1 or out of range: at the end; else in place of the one there), after
     * compressing it on a worker thread when compress is set; compressOver runs on the main thread
     * once it is in the list. A null file is ignored.
     */
    public void addFile(final int index, final File file, final boolean compress, final CompressOver compressOver) {
        if (file == null) return;
        new Thread() {
            @Override
            public void run() {
                final PhotoFile photo = new PhotoFile(file, compress ? compress(file) : file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= 0 && index < files.size()) {
                            files.set(index, photo).deleteCompressed();
                        } else {
                            files.add(photo);
                        }
                        if (compressOver != null) compressOver.success();
                    }
                });
            }
        }.start();
    }

    /**
     * Uploads the pictures that have no url yet, one after the other; when none is left the
     * listener's onSuccess runs. A failure stops the run and goes to onError.
     */
    public void reUploadByUnSuccess() {
        if (uploading) return;
        for (final PhotoFile photo : files) {
            if (photo.getWebUrl() == null) {
                upload(photo);
                return;
            }
        }
        if (!files.isEmpty()) listener.onSuccess();
    }

    /** The urls of the uploaded pictures, in order, joined by separator. */
    public String jointWebUrl(String separator) {
        List<String> urls = new ArrayList<>();
        for (PhotoFile photo : files) {
            if (photo.getWebUrl() != null) urls.add(photo.getWebUrl());
        }
        return TextUtils.join(separator, urls);
    }

    private void upload(final PhotoFile photo) {
        uploading = true;
        RxAppCompatActivity rxActivity = activity instanceof RxAppCompatActivity ? (RxAppCompatActivity) activity : null;
        UploadImageApi api = new UploadImageApi(new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                uploading = false;
                if (resourceUrl == null || TextUtils.isEmpty(resourceUrl.getUrl())) {
                    listener.onError(photo);
                    return;
                }
                photo.setWebUrl(resourceUrl.getUrl());
                reUploadByUnSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploading = false;
                listener.onError(photo);
            }
        }, rxActivity, photo);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A JPEG copy in the cache folder, at most MAX_SIDE px on its longest side; the file itself
     * when it can't be read as a picture or written.
     */
    private File compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) return file;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file;
        side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(activity.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (Exception e) {
            out.delete();
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /**
     * 上传图片: isCompre says whether the file was compressed here, isCutImage is always 0.
     */
    private static class UploadImageApi extends BaseEntity<ResourceUrl> {
        private final PhotoFile photo;

        UploadImageApi(HttpOnNextListener listener, RxAppCompatActivity activity, PhotoFile photo) {
            super(listener, activity);
            this.photo = photo;
            setShowProgress(activity != null);
            setCancel(false);
            setDialogTitle("正在上传图片...");
        }

        @Override
        public Observable getObservable(HttpService httpService) {
            File file = photo.getUploadFile();
            MediaType text = MediaType.parse("text/plain");
            String type = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            return httpService.uploadImages(RequestBody.create(text, photo.isCompressed() ? "1" : "0"),
                    RequestBody.create(text, "0"), RequestBody.create(text, file.getName()),
                    MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(type), file)));
        }
    }
}
