package cn.finalteam.rxgalleryfinal.imageloader;

/**
 * Stand-in for RxGalleryFinal's ImageLoaderType: the loader its gallery would show thumbnails with. The
 * system picker shows its own, so the choice is only kept.
 */
public enum ImageLoaderType {
    /**
     * Only GLIDE exists here, while the library offers other loaders too.
     */
    GLIDE
}
