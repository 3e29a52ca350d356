package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RxGalleryFinal image picker (cn.finalteam.rxgalleryfinal, not served by any registry).
 * Instead of the library's own gallery screen it opens the system picker (ACTION_GET_CONTENT for images,
 * several at once after multiple(); ACTION_PICK where nothing answers that) from a small fragment added to
 * the calling activity, and hands the picked images to the subscriber as MediaBeans with the paths of
 * their files (picked content that is no file is first copied into the cache). It takes at most maxSize
 * images; the system picker cannot show the already selected ones, so selected() is only accepted.
 */
public class RxGalleryFinal {
    static final int REQUEST_PICK = 0x6a1;
    private final FragmentActivity activity;
    private boolean multiple;
    private int maxSize = 1;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal((FragmentActivity) context);
    }

    /** Images only: the picker is asked for image/*. */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal selected(List<MediaBean> list) {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    /**
     * Results always arrive as an ImageMultipleResultEvent here, even without multiple(). The
     * library answers a single pick made after radio() with an ImageRadioResultEvent.
     */
    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        if (subscriber == null) {
            return;
        }
        PickerFragment fragment = new PickerFragment();
        fragment.gallery = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "rxgalleryfinal").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    private void deliver(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
            List<MediaBean> picked = new ArrayList<>();
            for (Uri uri : uris) {
                String path = pathOf(uri);
                // Images beyond maxSize are dropped here after picking, because the system picker
                // sets no limit. The library's own gallery stops the user at the limit instead.
                if (path != null && picked.size() < maxSize) {
                    MediaBean bean = new MediaBean();
                    bean.setOriginalPath(path);
                    picked.add(bean);
                }
            }
            subscriber.onNext(new ImageMultipleResultEvent(picked));
        }
        subscriber.onComplete();
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Logger.i("cannot read " + uri + ": " + e);
            return null;
        }
    }

    /** Starts the system picker and takes its result back; it leaves once the result is in. */
    public static class PickerFragment extends Fragment {
        RxGalleryFinal gallery;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK || gallery == null) {
                return;
            }
            gallery.deliver(resultCode, data);
            gallery = null;
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
