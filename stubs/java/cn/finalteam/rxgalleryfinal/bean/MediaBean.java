package cn.finalteam.rxgalleryfinal.bean;

/**
 * Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served by any registry): one
 * picked image, known by the path of its file.
 */
public class MediaBean {
    /**
     * Only the path is kept here, while the library's bean holds more details.
     */
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public String toString() {
        return "MediaBean{originalPath='" + originalPath + "'}";
    }
}
